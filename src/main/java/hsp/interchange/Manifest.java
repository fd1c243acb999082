package hsp.interchange;

public final class Manifest {

    public static final class permission {
        /**
         * Full permission name, kept as a constant for reuse in code.
         */
        public static final String C2D_MESSAGE = "hsp.interchange.permission.C2D_MESSAGE";
    }


}
