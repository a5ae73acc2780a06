// Stand-in for com.google.android.gms.fitness.data.DataSource (play-services-fitness, not served by
// any registry): where data points come from, raw (inserted) or derived (aggregated).
package com.google.android.gms.fitness.data;

/**
 * The source of a data set or point, giving it its data type.
 */
public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Builds a data source of one data type.
     */
    public static final class Builder {
        private DataType dataType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Raw or derived; the history keeps both alike.
         */
        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
