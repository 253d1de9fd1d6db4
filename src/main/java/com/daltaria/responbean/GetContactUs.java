/*
 * Holds a single customer-service phone string.
 */
package com.daltaria.responbean;

public class GetContactUs {
    public String severtel; //客服
}
