/*
 * Subtracts the start instant from the end instant in milliseconds, so an end 4 000 ms before the
 * start gives -4 000.
 */
package com.lansarex.utility;

import java.util.Date;

/**
 * Date helpers for the countdowns.
 */
public class Functions {

    /** The milliseconds from the first date to the second. */
    public static long printDifference(Date startDate, Date endDate) {
        return endDate.getTime() - startDate.getTime();
    }
}
