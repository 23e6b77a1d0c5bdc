/*
 * Checks the value/percent conversions and the energy formatter's unit scaling against worked
 * cases, each assertion standing alone with no shared state.
 */
package com.tuya.smart.lighting.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.EnergyFormatter;

/** The value/percent conversions the brightness controls rest on, and the energy units. */
public class PercentUtilsTest {

    @Test
    public void percentRoundTripsOverADpRange() {
        assertEquals(50, PercentUtils.valueToPercent(500, 0, 1000));
        // Half of the span above the minimum: 10 + 50% of (1000 − 10) = 10 + 495 = 505.
        assertEquals(505, PercentUtils.percentToValue(50, 10, 1000));
        assertEquals(1, PercentUtils.valueToPercentFromOne(10, 10, 1000));
        assertEquals(1000, PercentUtils.percentToValueFromOne(100, 10, 1000));
        // The digit count moves the decimal point: 125 with 2 gives 1.25, and 250 with 1 gives 25
        // with its trailing zero and dot dropped.
        assertEquals("1.25", PercentUtils.subZeroAndDot(125, 2));
        assertEquals("25", PercentUtils.subZeroAndDot(250, 1));
    }

    @Test
    public void energyIsScaledToItsUnit() {
        // The input is scaled by thousands: 1500 becomes 1.50 one unit up, and 0.25 becomes 250.00
        // one unit down.
        assertEquals("1.50 MWh", EnergyFormatter.INSTANCE.formatEnergy(1500.0));
        assertEquals("250.00 Wh", EnergyFormatter.INSTANCE.formatEnergy(0.25));
        assertEquals("GWh", EnergyFormatter.INSTANCE.getEnergyUnit(2_000_000.0));
    }
}
