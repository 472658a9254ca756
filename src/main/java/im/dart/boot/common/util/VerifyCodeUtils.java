/*
 * Draws a captcha. A builder sets the character count and image size, and each createSimpleImage
 * call picks that many characters from a fixed alphabet using a secure random source. Characters
 * are painted on a white background, each in its own slot with a random dark color and a random
 * line. The text and the image are returned together.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.data.VerifyCode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

public class VerifyCodeUtils {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final Random RANDOM = new SecureRandom();
    /**
     * All three start at 0 and must be set positive. A zero width or height makes the image
     * constructor or nextInt throw.
     */
    private int size;
    private int width;
    private int height;

    public static Builder newBuilder() {
        return new Builder();
    }

    public VerifyCode createSimpleImage() {
        StringBuilder code = new StringBuilder();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        // The font size is two thirds of the image height, so height 30 gives 20.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 2 / 3));
        for (int i = 0; i < size; i++) {
            char c = CHARS.charAt(RANDOM.nextInt(CHARS.length()));
            code.append(c);
            // Each color component stays below 160, which keeps characters dark against the white
            // background.
            g.setColor(new Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
            // Each character gets a slot of width/size pixels, offset by 2. For example, width 120
            // and size 4 give x = 2, 32, 62, 92, with the baseline at three quarters of the
            // height.
            g.drawString(String.valueOf(c), i * width / size + 2, height * 3 / 4);
            g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
        }
        g.dispose();
        return new VerifyCode(code.toString(), image);
    }

    public static class Builder {
        /**
         * setters change this one instance and build returns it, so setters called after build
         * change the built object.
         */
        private final VerifyCodeUtils utils = new VerifyCodeUtils();

        public Builder setSize(int size) {
            utils.size = size;
            return this;
        }
        public Builder setWidth(int width) {
            utils.width = width;
            return this;
        }
        public Builder setHeight(int height) {
            utils.height = height;
            return this;
        }
        public VerifyCodeUtils build() {
            return utils;
        }
    }
}
