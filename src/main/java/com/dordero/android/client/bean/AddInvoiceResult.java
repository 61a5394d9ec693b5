/*
 * Carries one invoice record as the data part of an ApiNewResult: the outer class holds a single
 * DataBean, and the DataBean holds eleven plain fields, ten strings and one int. Each getter and
 * setter only reads or writes its own field. No method checks, converts or links fields, so
 * whatever a caller stores comes back unchanged.
 */
package com.dordero.android.client.bean;

/*********************************
 * 发票实体类
 */
public class AddInvoiceResult extends ApiNewResult{

	/**
	 * Stays null until setData is called; getData returns this same DataBean object, so edits made
	 * through it change this result.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each DataBean keeps a hidden reference to an AddInvoiceResult, so
	 * code outside this class must create it as result.new DataBean().
	 */
	public class DataBean{
		private String receiptAddress;
		private String receiptMobile;
		/**
		 * This field, the phone fields, bankCardNumber and receiptZipcode are kept as strings, so
		 * leading zeros survive: "0123" stays "0123", where an int would become 123.
		 */
		private String taxPayerNumber;
		/**
		 * The only int field; it reads 0 until set, so an unset type and a type of 0 look the
		 * same.
		 */
		private int invoiceType;
		private String bankName;
		private String registerAddress;
		private String receiptConsignee;
		private String registerPhone;
		private String bankCardNumber;
		private String invoiceTitle;
		private String receiptZipcode;

		public String getReceiptAddress() {
			return receiptAddress;
		}

		public void setReceiptAddress(String receiptAddress) {
			this.receiptAddress = receiptAddress;
		}

		public String getReceiptMobile() {
			return receiptMobile;
		}

		public void setReceiptMobile(String receiptMobile) {
			this.receiptMobile = receiptMobile;
		}

		public String getTaxPayerNumber() {
			return taxPayerNumber;
		}

		public void setTaxPayerNumber(String taxPayerNumber) {
			this.taxPayerNumber = taxPayerNumber;
		}

		public int getInvoiceType() {
			return invoiceType;
		}

		public void setInvoiceType(int invoiceType) {
			this.invoiceType = invoiceType;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getRegisterAddress() {
			return registerAddress;
		}

		public void setRegisterAddress(String registerAddress) {
			this.registerAddress = registerAddress;
		}

		public String getReceiptConsignee() {
			return receiptConsignee;
		}

		public void setReceiptConsignee(String receiptConsignee) {
			this.receiptConsignee = receiptConsignee;
		}

		public String getRegisterPhone() {
			return registerPhone;
		}

		public void setRegisterPhone(String registerPhone) {
			this.registerPhone = registerPhone;
		}

		public String getBankCardNumber() {
			return bankCardNumber;
		}

		public void setBankCardNumber(String bankCardNumber) {
			this.bankCardNumber = bankCardNumber;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}

		public String getReceiptZipcode() {
			return receiptZipcode;
		}

		public void setReceiptZipcode(String receiptZipcode) {
			this.receiptZipcode = receiptZipcode;
		}
	}
}
