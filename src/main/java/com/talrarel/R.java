package com.talrarel;

public final class R {
    public static final class layout {
        public static final int collection_content = 0x7f030042;
        public static final int list_content = 0x7f03004e;
        public static final int loading_indicator = 0x7f030056;
    }

    public static final class id {
        public static final int listContainer = 0x7f0c00f4;
        public static final int progressContainer = 0x7f0c00f3;
        public static final int progress_loading = 0x7f0c0157;
        public static final int text_loading = 0x7f0c0158;
    }

    public static final class attr {
        public static final int contentTopClearance = 0x7f01002f;
        public static final int internalPadding = 0x7f01002e;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CollectionView.
         *
         * @see #CollectionView_contentTopClearance
         * @see #CollectionView_internalPadding
         */
        public static final int[] CollectionView = {
                0x7f01002e, 0x7f01002f
        };
        /**
         * <p>This symbol is the offset where the {@link com.talrarel.R.attr#contentTopClearance}
         * attribute's value can be found in the {@link #CollectionView} array.
         */
        public static final int CollectionView_contentTopClearance = 1;
        /**
         * <p>This symbol is the offset where the {@link com.talrarel.R.attr#internalPadding}
         * attribute's value can be found in the {@link #CollectionView} array.
         */
        public static final int CollectionView_internalPadding = 0;
    }
}
