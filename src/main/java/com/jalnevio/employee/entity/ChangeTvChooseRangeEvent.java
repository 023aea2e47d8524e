/*
 * Carries no data; a receiver learns only that an event of this type occurred.
 */
package com.jalnevio.employee.entity;

public class ChangeTvChooseRangeEvent {

    public ChangeTvChooseRangeEvent() {
    }
}
