package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131099798;
        public static int fastscroll_margin = 2131099799;
        public static int fastscroll_minimum_range = 2131099800;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131099809;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131099810;
        public static int item_touch_helper_swipe_escape_velocity = 2131099811;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131231032;

        private id() {
        }
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130903540;
        public static int fastScrollHorizontalThumbDrawable = 2130903541;
        public static int fastScrollHorizontalTrackDrawable = 2130903542;
        public static int fastScrollVerticalThumbDrawable = 2130903543;
        public static int fastScrollVerticalTrackDrawable = 2130903544;
        public static int layoutManager = 2130903719;
        public static int recyclerViewStyle = 2130904022;
        public static int reverseLayout = 2130904028;
        public static int spanCount = 2130904087;
        public static int stackFromEnd = 2130904098;

        private attr() {
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903719, 2130904028, 2130904087, 2130904098};

        private styleable() {
        }
    }
}
