/*
 * Converts ContractConfirmationState values to their enum names and back. toName passes null
 * through as null, and fromName falls back to a default when no name matches.
 */
package com.zenberel.delivery.model.timeslots.local;

import kotlin.text.StringsKt;

import ru.mibetec.model.shared.contracts.ContractConfirmationState;

public final class ContractConfirmationStateMapper {
   public final String toName(ContractConfirmationState contractConfirmationState) {
      return contractConfirmationState != null ? contractConfirmationState.name() : null;
   }

   // Case-insensitive lookup by name; unknown names map to NOT_REQUIRED
   public final ContractConfirmationState fromName(String name) {
      ContractConfirmationState[] states = ContractConfirmationState.values();
      int length = states.length;
      int i = 0;

      while(true) {
         ContractConfirmationState state;
         if(i < length) {
            state = states[i];
            // The first constant whose name matches, ignoring case, wins. A null name matches no
            // constant, so it ends at the default, as in fromName(null) giving NOT_REQUIRED.
            if(!StringsKt.equals(state.name(), name, true)) {
               ++i;
               continue;
            }
         } else {
            state = null;
         }

         // This is reached both after a match and after the scan ends, so the loop always returns
         // on its first pass through here.
         if(state == null) {
            state = ContractConfirmationState.NOT_REQUIRED;
         }

         return state;
      }
   }
}
