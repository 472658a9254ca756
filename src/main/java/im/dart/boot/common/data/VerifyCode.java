/*
 * Pairs a captcha's text with the image it was drawn into, as createSimpleImage returns them.
 */
package im.dart.boot.common.data;

import java.awt.image.BufferedImage;

public class VerifyCode {
    private final String code;
    private final BufferedImage image;

    public VerifyCode(String code, BufferedImage image) {
        this.code = code;
        this.image = image;
    }

    public String getCode() {
        return code;
    }
    public BufferedImage getImage() {
        return image;
    }
}
