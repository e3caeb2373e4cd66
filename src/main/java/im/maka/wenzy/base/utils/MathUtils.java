/*
 * Static math helpers: random values drawn from the shared RANDOM field, lookup-table sine, cosine
 * and atan2, float comparison within a tolerance, clamping, rounding by offsetting and truncating,
 * and power-of-two helpers. The sine and atan tables live in holder classes, so each table is
 * built the first time a method reads it. Every random helper except randomIntMath goes through
 * RANDOM, so assigning another Random to that field changes all of them.
 */
package im.maka.wenzy.base.utils;

import java.util.Random;

@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused", "ForLoopReplaceableByForEach", "NonFinalFieldReferenceInEquals"})
public class MathUtils {
    // ==================== 随机数生成器 ====================
    // ================ 随机数变量↓ ==================
    /**
     * 随机数生成器
     */
    public static Random RANDOM = new RandomXS128();
    // ================ 随机数变量↑ ==================

    // ================ 数学常量↓ ==================
    /**
     * 极小的浮点误差值
     */
    public static final float EPSILON_TINY = 1.0E-9f;

    /**
     * 浮点数误差常量
     */
    public static final float EPSILON = 0.000001f;

    /**
     * 圆周率常量
     */
    public static final float PI = 3.1415927f;

    /**
     * 2π常量(整圆弧度)
     */
    public static final float TWO_PI = 6.2831855f;

    /**
     * 欧拉常数（自然对数的底）
     */
    public static final float EULER_E = 2.7182817f;

    /**
     * 正弦表的位数（决定精度）
     * <p>
     * 位数越高,表越大,查找更加精确,同样占用内存更大
     * </p>
     */
    private static final int SIN_TABLE_BITS = 14;
    /**
     * 正弦表掩码 用于 位操作取模
     */
    private static final int SIN_TABLE_MASK = (1 << SIN_TABLE_BITS) - 1;
    /**
     * 正弦数据表大小
     */
    private static final int SIN_TABLE_SIZE = 1 << SIN_TABLE_BITS;
    /**
     * 整圆弧度角度弧度常量
     */
    private static final float FULL_CIRCLE_RAD = TWO_PI;
    /**
     * 整圆角度常量
     */
    private static final float FULL_CIRCLE_DEG = 360.0f;

    // ================ 数学常量↑ ==================

    // ================ 三角函数↓ ==================
    /**
     * 正弦表比例值
     */
    private static final float SIN_TABLE_SCALE = (float) SIN_TABLE_SIZE / FULL_CIRCLE_RAD; // 比例常数

    /**
     * 角度表比例（角度到索引）
     */
    private static final float DEG_TABLE_SCALE = (float) SIN_TABLE_SIZE / FULL_CIRCLE_DEG;

    /**
     * 弧度转角度系数
     */
    public static final float RAD_TO_DEG = 180.0f / PI;

    /**
     * 弧度转角度系数
     */
    public static final float RAD_TO_DEG_COPY = 180.0f / PI;

    /**
     * 角度转弧度系数
     */
    public static final float DEG_TO_RAD = PI / 180.0f;

    /**
     * 角度转弧度系数
     */
    public static final float DEG_TO_RAD_COPY = PI / 180.0f;


    /**
     * 存储好正弦值的表 Sine
     */
    private static class SinTableHolder {
        /**
         * Entry i holds the sine at the centre of slot i, angle (i + 0.5) / 16384 * 2π, so
         * truncating an angle to its slot yields the sine of that slot's centre.
         */
        static final float[] SIN_TABLE = new float[SIN_TABLE_SIZE];

        static {
            // 填充正弦表
            for (int i = 0; i < SIN_TABLE_SIZE; i++) {
                SIN_TABLE[i] = (float) Math.sin((i + 0.5f) / SIN_TABLE_SIZE * FULL_CIRCLE_RAD);
            }
            // 填充一些特殊角度值优化
            for (int i = 0; i < 360; i += 90) {
                // Overwrites the slots hit by 0, 90, 180 and 270 degrees with Math.sin of those
                // angles, so lookups landing there return the axis value rather than the mid-slot
                // one. For example, 90 degrees falls in the slot a quarter of the way through the
                // table.
                SIN_TABLE[(int) (i * DEG_TABLE_SCALE) & SIN_TABLE_MASK] = (float) Math.sin(i * DEG_TO_RAD);
            }
        }
    }
    // ================ 三角函数↑ ==================

    // ================ 反正切函数↓ ==================
    //atan search table bits
    private static final int ATAN_TABLE_BITS = 7;
    private static final int ATAN_INDEX_BITS = (ATAN_TABLE_BITS << 1);
    private static final int ATAN_INDEX_MASK = (1 << ATAN_INDEX_BITS) - 1;
    private static final int ATAN_TABLE_SIZE = 1 << ATAN_INDEX_BITS;
    private static final int SIN_TABLE_LENGTH = 16384;

    // 14 index bits give 16384 entries, so the table is a 128 by 128 grid.
    static final int ATAN_TABLE_SIDE = (int) Math.sqrt(ATAN_TABLE_SIZE);
    // 1/127, so dividing the larger coordinate by this step maps it to the last column or row,
    // 127.
    private static final float ATAN_STEP = (1.0f / (ATAN_TABLE_SIDE - 1));

    private static class AtanTableHolder {
        /**
         * Row j stands for y and column i for x, and each cell holds atan2(j/128, i/128), covering
         * only the first quadrant.
         */
        static final float[] ATAN_TABLE = new float[ATAN_TABLE_SIZE];

        static {
            for (int i = 0; i < ATAN_TABLE_SIDE; i++) {
                for (int j = 0; j < ATAN_TABLE_SIDE; j++) {
                    ATAN_TABLE[j * ATAN_TABLE_SIDE + i] = (float) Math.atan2(j / ((float) ATAN_TABLE_SIDE), i / ((float) ATAN_TABLE_SIDE));
                }
            }
        }
    }
    // ================ 反正切函数↑ ==================

    // ================ 四舍五入绕过浮点误差↓ ==================
    private static final double TABLE_SIZE_DOUBLE = SIN_TABLE_LENGTH;
    // ceilApprox adds this before truncating: for positive input, 2.3 becomes 3.2999999 and
    // truncates to 3, while 2.0 stays 2.
    private static final double ROUND_DOWN_EPS = 0.9999999;

    /**
     * 用于绕过浮点误差,四舍五入
     */
    private static final double ROUND_BIAS_DOUBLE = TABLE_SIZE_DOUBLE + 0.5;
    // ceilToInt adds this value, just under 16385, and then subtracts 16384. The offset keeps sums
    // positive, so truncation acts as a ceiling: 2.3 → 16387.29… → 3, 2.0 → 16386.99… → 2, and
    // -2.5 → 16382.49… → -2.
    private static final double CEIL_BIAS_DOUBLE = 16384.999999999996;
    // ================ 四舍五入绕过浮点误差↑ ==================
    // ==================== 核心工具 ====================

    // ==================== 数学工具 ====================
    // ================ 随机数工具↓ ==================

    /**
     * 随机获取一个0-n 的浮点数
     */
    public static float randomFloatUpTo(float upperExclusive) {
        // nextFloat lies in [0, 1), so for a positive bound the result lies in [0,
        // upperExclusive).
        return RANDOM.nextFloat() * upperExclusive;
    }

    /**
     * 获取 [min, max) 之间的随机浮点数
     */
    public static float randomFloatBetween(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    public static int randomIntUpToInclusive(int max) {
        // Includes max. nextInt throws when max + 1 is not positive, which covers any negative max
        // and also Integer.MAX_VALUE, whose + 1 overflows.
        return RANDOM.nextInt(max + 1);
    }

    /**
     * 获取 [min, max] 之间的随机整数
     */
    public static int randomIntBetween(int min, int max) {
        // Either argument order works: with max below min the range starts at max, so (5, 2)
        // yields 2 to 5.
        if (max < min) {
            return max + RANDOM.nextInt(min - max + 1);
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 随机生成一个 0-n 范围内的long值
     */
    public static long randomLongUpTo(long upperExclusive) {
        // nextDouble lies in [0, 1), and the scaled product is truncated toward zero. The double's
        // 53-bit mantissa limits which long values can appear for very large bounds.
        return (long) ((RANDOM.nextDouble()) * upperExclusive);
    }

    /**
     * 随机生成一个min-max范围内的longz值
     */
    public static long randomLongBetween(long min, long max) {
        return min + (long) (RANDOM.nextDouble() * (max - min));
    }

    /**
     * 随机生成一个 bool 类型的true或false
     */
    public static boolean randomBoolean() {
        return RANDOM.nextBoolean();
    }

    /**
     * 根据概率 chance 生成一个随机的布尔值
     */
    public static boolean chance(float chance) {
        // randomFloat lies in [0, 1), so a chance of 0 never gives true and a chance of 1 or more
        // always does.
        return randomFloat() < chance;
    }

    /**
     * 通过Java Math类生成一个数据
     */
    public static int randomIntMath(int salt, int range) {
        // Result lies in [salt, salt + range) for a positive range, drawn from Math.random rather
        // than RANDOM.
        return salt + (int) (Math.random() * range);
    }

    /**
     * 获取一个正或负的随机数 【1，-1】
     */
    public static int randomSign() {
        int random_value = RANDOM.nextInt();
        // The shift is arithmetic, giving -1 for a negative int and 0 otherwise, and OR with 1
        // turns these into -1 and 1.
        int sign = 1 | (random_value >> 31);
        return sign;
    }

    /**
     * 获取一个负或正的浮点数
     */
    public static float randomSignedFloat() {
        // The difference of two uniforms in [0, 1) lies in (-1, 1), with values near 0 more likely
        // than values near the ends.
        return RANDOM.nextFloat() - RANDOM.nextFloat();
    }

    /**
     * 获取一个负或正的浮点数
     */
    public static float randomSignedFloatScaled(float max) {
        return (RANDOM.nextFloat() - RANDOM.nextFloat()) * max;
    }

    /**
     * 获取一个范围内浮点数
     */
    public static float triangularRandom(float min, float max) {
        float mode = (max - min) * 0.5f + min;
        return triangularRandomWithMode(min, max, mode);
    }

    /**
     * 三角分布随机数生成算法
     */
    public static float triangularRandomWithMode(float min, float max, float mode) {
        // Inverse-CDF sampling: (mode - min) / d is the probability mass left of the mode, so u
        // below it maps through the rising side and u above it through the falling side. With min
        // 0, max 10 and mode 5, u = 0.125 gives sqrt(0.125 * 10 * 5) = 2.5.
        float u = RANDOM.nextFloat();
        float d = max - min;
        float offsetMin = mode - min;
        if (u <= offsetMin / d) {
            return min + (float) Math.sqrt(u * d * offsetMin);
        } else {
            return max - (float) Math.sqrt((1 - u) * d * (max - mode));
        }
    }
    // ================ 随机数工具↑ ==================

    // ================ 三角函数↓ ==================
    /**
     * 快速正弦函数计算 基于2π周期 使用预计算查找表
     */
    public static float fastSin(float radians) {
        // The angle is scaled to slot units and truncated, and the mask wraps the index into
        // 0..16383, negative indices included: -1 & 16383 = 16383. π/2 scales to slot 4096, whose
        // value is about 1.
        return SinTableHolder.SIN_TABLE[(int) (radians * SIN_TABLE_SCALE) & SIN_TABLE_MASK];
    }

    /**
     * 角度制正弦
     */
    public static float fastSinDegrees(float degrees) {
        return SinTableHolder.SIN_TABLE[(int) (degrees * DEG_TABLE_SCALE) & SIN_TABLE_MASK];
    }

    /**
     * 使用 atan2 返回角度
     */
    public static double atan2Degrees(float fromX, float fromY, float toX, float toY) {
        // Angle of the vector from the first point to the second, between -180 and 180 degrees.
        return Math.atan2((toY - fromY), (toX - fromX)) * RAD_TO_DEG;
    }

    /**
     * 使用 atan2 返回弧度
     */
    public static double atan2Radians(float fromX, float fromY, float toX, float toY) {
        return Math.atan2((toY - fromY), (toX - fromX));
    }

    // Worked case (y 1, x -1): sign stays -1, x becomes 1 and f2 becomes -π. k is 127, so the
    // index is 127 * 128 + 127, which holds π/4, and the result is (-π + π/4) * -1 = 3π/4.
    public static float fastAtan2(float y, float x) {
        // 先把坐标折算到第一象限查表求角度，再用 sign 和 f2 还原符号与象限偏移：(f2 + f) * sign
        float sign = -1f;
        float f2 = 0.0f;
        float k;
        if (x < 0.0f) {
            if (y < 0.0f) {
                y = -y;
                sign = 1.0f;
            }
            x = -x;
            f2 = -(3.1415927f);
        } else {
            if (y < 0.0f) {
                y = -y;
            } else {
                sign = 1.0f;
            }
        }
        // Scales both coordinates so the larger one lands on 127, keeping both table indices
        // within 0..127.
        k = 1.0f / ((x < y ? y : x) * ATAN_STEP);
        // x 与 y 都为 0 时 k 为无穷大，无法查表，直接用 Math.atan2 计算
        float f = k == Float.POSITIVE_INFINITY ? (float) Math.atan2(y, x) : AtanTableHolder.ATAN_TABLE[(int) (y * k) * ATAN_TABLE_SIDE + (int) (x * k)];
        return (f2 + f) * sign;
    }


    /**
     * 快速余弦计算
     */
    public static float fastCos(float radians) {
        // Cosine is the sine shifted by a quarter turn, so it reads the same table at the angle
        // plus π/2.
        return SinTableHolder.SIN_TABLE[(int) ((radians + (PI * 0.5f)) * SIN_TABLE_SCALE) & SIN_TABLE_MASK];
    }

    /**
     * 角度制余弦
     */
    public static float fastCosDegrees(float degrees) {
        return SinTableHolder.SIN_TABLE[(int) ((degrees + 90) * DEG_TABLE_SCALE) & SIN_TABLE_MASK];
    }
    // ================ 三角函数↑ ==================

    // ================ 距离计算↓ ==================

    /**
     * 返回二维距离
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // The squares are computed in float and only the square root is done in double.
        return Math.sqrt(dx * dx + dy * dy);
    }
    // ================ 距离计算↑ ==================

    // ================ 浮点比较↓ ==================

    /**
     * 浮点数比较
     */
    public static boolean floatEquals(float a, float b) {
        // The tolerance is absolute, not relative. Near 1e6 adjacent floats are already 0.0625
        // apart, so there only identical values compare equal.
        return Math.abs(a - b) <= EPSILON;
    }

    /**
     * 在误差范围内比较
     */
    public static boolean floatEqualsWithin(float a, float b, float epsilon) {
        return Math.abs(a - b) <= epsilon;
    }

    /**
     * 是否近似于0
     */
    public static boolean isZero(float value) {
        return Math.abs(value) <= EPSILON;
    }

    /**
     * 是否在value范围内
     */
    public static boolean isWithin(float value, float range) {
        return Math.abs(value) <= range;
    }
    // ================ 浮点比较↑ ==================

    // ================ 数学计算↓ ==================

    /**
     * 自定义底数对数计算
     */
    public static float logBase(float base, float value) {
        // Computed as ln(value) / ln(base). A base of 1 divides by zero, and value ≤ 0 yields NaN
        // or -Infinity.
        return (float) (Math.log(value) / Math.log(base));
    }

    /**
     * 二进制对数计算(base 2 对数)
     */
    public static float log2(float value) {
        return logBase(2, value);
    }

    /**
     * 返回数组中最小元素的下标
     */
    public static int indexOfMin(int[] values) {
        // Returns the first index of the smallest value, or -1 for an empty array. Because the
        // comparison is strict, an array holding only Integer.MAX_VALUE also gives -1.
        int min = Integer.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < min) {
                min = values[i];
                index = i;
            }
        }
        return index;
    }

    /**
     * 快速生成 0-1之间的随机浮点数
     */
    public static float randomFloat() {
        return RANDOM.nextFloat();
    }

    /**
     * 快速四舍五入到最接近整数
     */
    public static int roundToInt(float value) {
        // Adding 16384.5 keeps the sum positive for inputs above -16384.5, so truncation acts as
        // floor(x + 0.5): 2.5 → 3, 2.4 → 2, -2.5 → -2.
        return ((int) (value + ROUND_BIAS_DOUBLE)) - SIN_TABLE_LENGTH;
    }

    /**
     * 快速四舍五入到最接近整数Math.round（半入）
     */
    public static int roundHalfUpToInt(float value) {
        // The sum is truncated toward zero, so 2.5 gives 3, 2.4 gives 2 and -2.7 gives -2.
        return (int) (value + 0.5f);
    }

    /**
     * 快速天花板向上取整（Math.ceil优化）
     */
    public static int ceilToInt(float value) {
        return ((int) (value + CEIL_BIAS_DOUBLE)) - SIN_TABLE_LENGTH;
    }

    /**
     * 快速向上取整（不太精确）
     */
    public static int ceilApprox(float value) {
        return (int) (value + ROUND_DOWN_EPS);
    }

    /**
     * 快速double约束
     */
    public static double clampDouble(double value, double min, double max) {
        // The min check runs first, so when min exceeds max a value below min returns min. NaN
        // fails both comparisons and comes back unchanged.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * 快速约束 确保值在范围内
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * 快速int约束
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * 快速long约束
     */
    public static long clampLong(long value, long min, long max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * 快速short约束
     */
    public static short clampShort(short value, short min, short max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * 快速向下取整（Math.floor优化）
     */
    public static int floorToInt(float value) {
        // The 16384 offset turns truncation into floor for inputs above -16384: -2.3 → 16381.7 →
        // 16381 → -3.
        return ((int) (value + TABLE_SIZE_DOUBLE)) - SIN_TABLE_LENGTH;
    }

    /**
     * 快速截断小数部分
     */
    public static int truncateToInt(float value) {
        // Truncates toward zero, so -2.7 becomes -2.
        return (int) value;
    }

    /**
     * 判断值是否是二次幂
     */
    public static boolean isPowerOfTwo(int value) {
        // value & (value - 1) clears the lowest set bit, so it is zero only when a single bit is
        // set: 8 & 7 = 0, but 12 & 11 = 8. Integer.MIN_VALUE also passes, because it has one bit
        // set.
        return value != 0 && (value & value - 1) == 0;
    }

    /**
     * 线性插值
     */
    public static float lerp(float a, float b, float amount) {
        // An amount of 0 gives a and 1 gives b, and amounts outside [0, 1] extrapolate beyond
        // them.
        return a + (b - a) * amount;
    }
    // ================ 数学计算↑ ==================

    // ================ 间距计算↓ ==================
    /**
     * 获取不小于 value的 最近的2次幂值
     */
    public static int nextPowerOfTwo(int value) {
        if (value == 0) return 1;
        // Decrementing first keeps exact powers unchanged: 8 becomes 7 (0b111), stays 0b111 after
        // the shifts, and returns 8, while 9 becomes 8, spreads to 0b1111, and returns 16.
        // Negative input becomes -1 after the shifts and returns 0.
        value--;
        value |= value >> 1;   // 把最高位1带入次位
        value |= value >> 2;   // 在次高位带入两位1
        value |= value >> 4;   // 在高四位带入四位1
        value |= value >> 8;   // 带入八位1
        value |= value >> 16;  // 带入十六位1
        return value + 1;
    }
    // ================ 间距计算↑ ==================
}
