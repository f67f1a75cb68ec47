/*
 * Declares AdapterOrderByCatalogueNew, a class with no members.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

public class AdapterOrderByCatalogueNew {
}
