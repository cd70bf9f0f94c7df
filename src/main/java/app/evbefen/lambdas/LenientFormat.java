/*
 * Two static helpers. create builds a SequenceGenerator and stores in its continuation the value
 * built from the generator and function2. lenientFormat fills "%s" placeholders in a template and
 * never fails because of an argument's toString.
 */
package app.evbefen.lambdas;

import java.util.logging.Level;
import java.util.logging.Logger;

import t3.w2_2;

public abstract class LenientFormat {
    public static SequenceGenerator create(kotlin.jvm.functions.Function2 function2) {
        SequenceGenerator generator = new SequenceGenerator();
        generator.continuation = w2_2.a(generator, generator, function2);
        return generator;
    }

    public static String lenientFormat(String str, Object... args) {
        Object text;
        // Each argument is turned into text first, and the result overwrites the args array in
        // place; a null argument becomes "null".
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    // A toString that throws an Exception yields "<ClassName@hexIdentity threw
                    // ExceptionClass>" plus a warning log instead of propagating; an Error is not
                    // caught.
                    String identity = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), e);
                    text = "<" + identity + " threw " + e.getClass().getName() + '>';
                }
            }
            args[i] = text;
        }
        // The initial capacity guesses 16 characters per argument plus the template length.
        StringBuilder sb = new StringBuilder(args.length * 16 + str.length());
        int templateStart = 0;
        int argIndex = 0;
        while (true) {
            if (argIndex >= args.length) {
                break;
            }
            // Placeholders are filled left to right. Example: "a %s b %s" with the single argument
            // 1 gives "a 1 b %s", leaving the unused placeholder as literal text.
            int placeholderStart = str.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            sb.append(str, templateStart, placeholderStart);
            sb.append(args[argIndex]);
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        sb.append(str, templateStart, str.length());
        // Arguments without a matching placeholder are appended in square brackets.
        if (argIndex < args.length) {
            // Example: "x %s" with arguments 1, 2, 3 gives "x 1 [2, 3]".
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int i5 = argIndex + 1; i5 < args.length; i5++) {
                sb.append(", ");
                sb.append(args[i5]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
