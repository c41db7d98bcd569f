/*
 * Gson-mapped response adding a transaction list and contract data to BaseResponse; fields are
 * filled by reflection from the JSON keys named in the annotations.
 */
package balance;

import app.api.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

import contract.ContractSummaryDto;

import java.util.List;

public final class TransactionsResponse extends BaseResponse {
    @SerializedName("list")
    private List<BalanceTransactionDto> transactions;

    @SerializedName("contracts")
    private List<ContractSummaryDto> contracts;

    @SerializedName("contract")
    private ContractSummaryDto contract;

    /**
     * Getters return the stored references directly, not copies; a key missing from the JSON
     * leaves its field null.
     */
    public final List<ContractSummaryDto> getContracts() {
        return contracts;
    }

    public final ContractSummaryDto getContract() {
        return contract;
    }

    public final List<BalanceTransactionDto> getTransactions() {
        return transactions;
    }
}
