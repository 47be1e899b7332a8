// Stand-in for Aliyun player UI kit's SpeedValue: the kit's playback speeds (1x, 1.25x, 1.5x, 2x).
package com.aliyun.vodplayerview.view.more;

public enum SpeedValue {
    One, OneQuartern, OneHalf, Twice
}
