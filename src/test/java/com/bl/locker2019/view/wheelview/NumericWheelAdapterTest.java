package com.bl.locker2019.view.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericWheelAdapterTest {

    @Test
    public void itemIndexIsOffsetFromMinimum() {
        // The card dialogs read a month as index + 1 and a day as index + 1.
        NumericWheelAdapter months = new NumericWheelAdapter(1, 12);
        assertEquals(12, months.getItemsCount());
        assertEquals("1", months.getItem(0));
        assertEquals("12", months.getItem(11));
        assertNull(months.getItem(12));
        assertEquals(2, months.getMaximumLength());
    }

    @Test
    public void secondCopyFormatsItsValues() {
        // LockAuthInfoActivity shows minutes as two digits and reads them back as the index.
        com.bl.locker2019.wheelview.NumericWheelAdapter minutes =
                new com.bl.locker2019.wheelview.NumericWheelAdapter(0, 59, "%02d");
        assertEquals(60, minutes.getItemsCount());
        assertEquals("05", minutes.getItem(5));
        assertEquals("59", minutes.getItem(59));
    }
}
