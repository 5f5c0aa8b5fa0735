/*
 * Draws lines of text onto a transparent ARGB canvas and encodes the canvas as PNG bytes.
 * createPreview picks each line's vertical position, and paintMessage draws the line in black,
 * centred horizontally.
 */
package com.velvilia.content.server.rendering;

import com.velvilia.content.server.spreads.SpreadsServlet;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class RenderingUtils {
  private RenderingUtils() {
    // Static reference disabled
  }

  /**
   * Returns the PNG bytes, or null if encoding fails; a null message array gives an empty
   * transparent image of the requested size.
   */
  public static byte[] createPreview(String[] messages, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics();
    Font font = new Font("Arial", Font.BOLD, 20);
    graphics.setFont(font);
    FontMetrics fontMetrics = graphics.getFontMetrics();

    if (messages != null) {
      int i = 1;

      for (String message : messages) {
        // The value is the text baseline. A single message sits near the vertical middle, and
        // several messages step down by the font ascent from a 10 pixel margin. Example with
        // height 600 and ascent 19: a lone message gets 300 - 9 = 291, while of four messages the
        // first gets 29 and the second gets 48.
        int top = (messages.length == 1) ? (height / 2 - fontMetrics.getAscent() / 2) : (10 + (fontMetrics.getAscent() * i++));
        paintMessage(message, width, top, graphics, fontMetrics);
      }
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] imageInByte = null;

    try {
      ImageIO.write(image, "png", baos);
      baos.flush();
      imageInByte = baos.toByteArray();
      baos.close();
    } catch (IOException e) {
      Logger.getLogger(SpreadsServlet.class.getName()).log(Level.SEVERE, e.getMessage(), e);
    }

    return imageInByte;
  }

  private static void paintMessage(String message, int width, int y, Graphics2D graphics, FontMetrics fontMetrics) {
    final int stringWidth = fontMetrics.stringWidth(message);
    final Color black = Color.black;
    graphics.setPaint(black);
    // The x value centres the text; a line wider than the canvas gets a negative x and is clipped
    // on both sides.
    graphics.drawString(message, (width - stringWidth) / 2, y);
  }

}
