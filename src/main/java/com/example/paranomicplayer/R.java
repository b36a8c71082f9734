package com.example.paranomicplayer;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200a6;
    }
    public static final class layout {
        public static final int activity_main = 0x7f04003b;
    }
    public static final class raw {
        public static final int offscreen_frag_aa_shader = 0x7f080001;
        public static final int offscreen_frag_aa_shader_t = 0x7f080002;
        public static final int offscreen_frag_blurmani_shader = 0x7f080003;
        public static final int offscreen_frag_shader = 0x7f080004;
        public static final int offscreen_vertex_aa_shader = 0x7f080005;
        public static final int offscreen_vertex_shader = 0x7f080006;
        public static final int video_frag_shader = 0x7f080007;
        public static final int video_vertex_shader = 0x7f080008;
    }
    public static final class string {
        public static final int app_name = 0x7f09002c;
        public static final int hello_world = 0x7f090083;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0c000c;
        /**
         * Application theme.
         */
        public static final int AppTheme = 0x7f0c0095;
    }
}
