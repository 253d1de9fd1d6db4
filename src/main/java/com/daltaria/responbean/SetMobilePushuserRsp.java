/*
 * Declares no fields, so any reply parsed into it keeps no data.
 */
package com.daltaria.responbean;

public class SetMobilePushuserRsp {
}
