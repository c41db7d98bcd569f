/*
 * Converts ContractSummary to and from JSON text by way of ContractSummaryDto and Gson, passing
 * null through in both directions.
 */
package com.zenberel.delivery.model.balance.local;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import contract.ContractSummaryDto;
import contract.ContractSummaryMapper;

import ru.mibetec.model.shared.contracts.ContractSummary;

/**
 * Конвертер [ContractSummary] -> JSON и обратно.
 */
public final class ContractSummaryConverter {

    private final Gson gson = new GsonBuilder().create();

    @Nullable
    public final ContractSummary fromJson(@Nullable final String json) {
        // Null input, or JSON that Gson parses to null, yields null. Otherwise the DTO is mapped
        // back through ContractSummaryMapper.
        if (json != null) {
            ContractSummaryDto summaryDto = gson.fromJson(json, ContractSummaryDto.class);
            if (summaryDto != null) {
                return ContractSummaryMapper.toContractSummary(summaryDto);
            }
        }
        return null;
    }

    @Nullable
    public final String toJson(@Nullable final ContractSummary summary) {
        if (summary == null) {
            return null;
        }

        // The summary is wrapped in a ContractSummaryDto, so the JSON has the DTO shape that
        // fromJson reads back.
        ContractSummaryDto summaryDto = new ContractSummaryDto(summary);
        return gson.toJson(summaryDto);
    }
}
