/*
 * Receives the position of a clicked item through clickevent.
 */
package com.example.goldmedal.stockreport.Report;

public interface SelectionClickEvent {
    void clickevent(int Position);
}
