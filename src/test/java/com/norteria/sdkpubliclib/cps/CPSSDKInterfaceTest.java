/*
 * Tests two parts of the public library: how the inherited CPSSDKInterface.payTrainEvent turns a
 * payment into a payResultEvent call, and the user-centre URL from COMMON_URL. The anonymous
 * reporter implements only init and payResultEvent and records each call as one line, so the
 * mapping under test is payTrainEvent's own.
 */
package com.norteria.sdkpubliclib.cps;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norteria.sdkpubliclib.api.COMMON_URL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPSSDKInterfaceTest {

    @Test
    public void payTrainEventReportsASuccessfulPaymentOfTheOrderWithTheParametersType() {
        List<String> reports = new ArrayList<>();
        CPSSDKInterface reporter = new CPSSDKInterface() {
            @Override
            public void init(Application application) {
            }

            @Override
            public void payResultEvent(String orderID, boolean success, double price, CPSType.PayType payType, PayParameter parameter) {
                // Each report line joins the order id, the success flag, the price and the pay
                // type with single spaces.
                reports.add(orderID + " " + success + " " + price + " " + payType);
            }
        };
        // Only the exact name "Alipay" maps to that pay type; "alipay", a null parameter and a
        // null name all report Other.
        reporter.payTrainEvent("O100", 6.0, new PayParameter("T100", "Alipay"));
        reporter.payTrainEvent("O101", 1.0, new PayParameter("T101", "alipay"));
        reporter.payTrainEvent("O102", 2.0, null);
        reporter.payTrainEvent("O103", 3.0, new PayParameter("T103", null));
        // Every report carries success true, whatever the parameter.
        assertEquals("O100 true 6.0 Alipay", reports.get(0));
        assertEquals("O101 true 1.0 Other", reports.get(1));
        assertEquals("O102 true 2.0 Other", reports.get(2));
        assertEquals("O103 true 3.0 Other", reports.get(3));
    }

    @Test
    public void theUserCenterUrlCarriesTheBindStatus() {
        assertEquals("https://h5.bravo-host.example/h5sdk/apiYellowLogin/personal?bind_status=0", COMMON_URL.getUserCenter());
        // bindStatus is a static field read by getUserCenter, so it is restored in finally for the
        // tests after this one.
        COMMON_URL.bindStatus = "1";
        try {
            assertEquals("https://h5.bravo-host.example/h5sdk/apiYellowLogin/personal?bind_status=1", COMMON_URL.getUserCenter());
        } finally {
            COMMON_URL.bindStatus = "0";
        }
    }
}
