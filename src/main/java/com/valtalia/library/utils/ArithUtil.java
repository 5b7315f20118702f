package com.valtalia.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles without binary rounding noise, e.g. div(1999, 100) = 19.99.
 */
public class ArithUtil {
    private static final int DIV_SCALE = 10;

    public static double div(double v1, double v2) {
        // The quotient is rounded half up to 10 decimal places, so div(1, 3) gives 0.3333333333. A
        // zero v2 throws ArithmeticException.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }

    public static double mul(double v1, double v2) {
        // The product is exact before conversion to double, so mul(0.1, 3) gives 0.3 rather than
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
