// Stand-in for JChineseConvertor (taobe.tec.jcc, not served by any registry here):
// simplified-to-traditional conversion handed on to the served opencc4j 1.8.1.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {

    private static JChineseConvertor instance;

    private JChineseConvertor() {
    }

    /** Declares IOException like the library, whose tables are read on first use. */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String s2t(String s) {
        if (s == null) {
            return null;
        }
        return ZhConverterUtil.toTraditional(s);
    }
}
