package com.dordero.android.client.bean;

/**
 * The answer to saving invoice details.
 */
public class SubmitInvoiceResult extends ApiNewResult {
}
