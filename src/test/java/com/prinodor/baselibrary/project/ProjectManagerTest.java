/*
 * Checks ProjectManager.getProject's lookup by name: "guozi" returns the GZSDKProjectImpl
 * singleton itself, while null, an unknown name and "xipu" all return null.
 */
package com.prinodor.baselibrary.project;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.prinodor.guozisdklibrary.GZSDKProjectImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectManagerTest {

    @Test
    public void guoziGivesItsChannelAndAnythingElseGivesNull() {
        ProjectManager manager = ProjectManager.getInstance();
        // assertSame checks the very instance, not an equal one.
        assertSame(GZSDKProjectImpl.getInstance(), manager.getProject("guozi"));
        assertNull(manager.getProject(null));
        assertNull(manager.getProject("unknown"));
        // Registered, but its class is not in this build.
        assertNull(manager.getProject("xipu"));
    }
}
