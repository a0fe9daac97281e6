// Stand-in for toolsfinal: string helpers.
package cn.finalteam.toolsfinal;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
