package com.zenvotec.vehicle.scheduling.view.timepicker.data;

/**
 * Which wheels the time picker shows. ALL: year, month, day, hour and minute.
 */
public enum TimeType {
    ALL
}
