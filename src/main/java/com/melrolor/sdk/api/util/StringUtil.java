/*
 * Tells whether text is null, empty or blank by String.trim's measure.
 */
package com.melrolor.sdk.api.util;

public class StringUtil {

    /**
     * @return null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
