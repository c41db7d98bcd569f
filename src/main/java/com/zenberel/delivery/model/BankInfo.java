package com.zenberel.delivery.model;

/**
 * A courier's bank requisites as the bank account view edits them: the bank id (BIC) and the account number.
 */
public class BankInfo {
    private String bankId;
    private String bankAccount;

    public BankInfo() {
    }

    public BankInfo(String bankId, String bankAccount) {
        this.bankId = bankId;
        this.bankAccount = bankAccount;
    }

    public BankInfo(BankInfo other) {
        this(other.bankId, other.bankAccount);
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
