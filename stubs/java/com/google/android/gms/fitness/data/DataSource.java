// Stand-in for com.google.android.gms.fitness.data.DataSource (play-services-fitness, not served by
// any registry): where data points come from.
package com.google.android.gms.fitness.data;

/**
 * The source of a data set or point, giving it its data type.
 */
public final class DataSource {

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
         * The library's build also demands a source type.
         */
        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
