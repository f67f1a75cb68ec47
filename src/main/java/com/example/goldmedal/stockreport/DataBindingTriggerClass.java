/*
 * An empty public class that declares no members.
 */
package com.example.goldmedal.stockreport;

public class DataBindingTriggerClass {
}
