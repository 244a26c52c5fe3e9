package drive.model;

/**
 * Three insurance periods as plain constants with no data attached.
 */
public enum InsurancePeriod {
    Period1,

    Period2,

    Period3;
}
