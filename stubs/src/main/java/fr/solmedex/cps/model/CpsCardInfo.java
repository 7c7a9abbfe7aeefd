package fr.solmedex.cps.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the CPS card reader library (the card and its reader are not here): what the
 * reader reads on a card. A caller fills it through the setters, as the reader would.
 */
@Getter
@Setter
public class CpsCardInfo {

    /** Index in activitiesPs of the activity chosen on the card, -1 when none is selected. */
    private int selectedActivity = -1;
    private List<CpsActivityPs> activitiesPs = new ArrayList<>();
    private CpsInfoPs infoPs;

    /** The professional who holds the card. */
    @Getter
    @Setter
    public static class CpsInfoPs {
        private String idNatPs;
        private String specOrdRpps;
        private String typeCartePs;
    }

    /** A structure where the professional practises. */
    @Getter
    @Setter
    public static class CpsActivityPs {
        private String structIdNat;
        private String structSecActRpps;
    }
}
