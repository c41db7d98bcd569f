package com.zenberel.delivery.model.timeslots.local;

/**
 * Maps TimeslotMode to its enum name and back. A null mode gives a null name.
 */
public final class TimeslotModeMapper {
   public final String toName(TimeslotMode mode) {
      return mode != null?mode.name():null;
   }

   /**
    * Parsing of null or unknown names is left to TimeslotMode.Companion.fromName.
    */
   public final TimeslotMode fromName(String name) {
      return TimeslotMode.Companion.fromName(name);
   }
}
