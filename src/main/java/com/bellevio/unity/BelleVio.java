/*
 * Converts between tab-separated key:value strings (LTSV) and string maps, and turns hex color
 * text into an Android color int. The listener classes build one-entry maps and pass them through
 * ltsvString on their way to Unity; parseLTSV goes the other way.
 */
package com.bellevio.unity;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class BelleVio
{
  public static HashMap<String, String> parseLTSV(String ltsv)
  {
    HashMap<String, String> result = new HashMap<String, String>();
    String[] a_entries = ltsv.split("\t");
    for(String entry : a_entries)
    {
      String[] a_keyValue = entry.split(":", 2);
      try
      {
        result.put(a_keyValue[0], a_keyValue[1]);
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
        result.put(a_keyValue[0], null);
      }
    }
    
    return result;
  }

  public static int HextoColor(String hex)
  {
      // 変換対象の16進数表記の文字列 (大文字に変換)
      String strHexColor = hex.toUpperCase(Locale.getDefault());
      
      int iHexLength = strHexColor.length();
      // #付きの短縮形式（#を含めて4文字または5文字）
      if (strHexColor.startsWith("#") && strHexColor.length() >= 4 && strHexColor.length() <= 5)
      {
          //4桁または5桁の形式は変換可能な色に変換する
          //（例：#FFFを#FFFFFFに）
          StringBuilder sb = new StringBuilder();
          sb.append("#");
          for (int iHex = 1; iHex < iHexLength; iHex++)
          {
              String s = strHexColor.substring(iHex, iHex + 1);
              sb.append(s);
              sb.append(s);
          }
          strHexColor = sb.toString();
      }
      
      // 16進数 → int
      return Color.parseColor(strHexColor);
  }

  public static String ltsvString(HashMap<String, String> entries)
  {
    StringBuilder ltsv = new StringBuilder();
    // Pairs come out in HashMap iteration order, not insertion order, and a null value is written
    // as the text "null".
    for(Map.Entry<String, String> entry : entries.entrySet())
    {
      ltsv.append(entry.getKey());
      ltsv.append(":");
      ltsv.append(entry.getValue());
      ltsv.append("\t");
    }
    // Remove the last TAB character.
    if (ltsv.length() > 0)
    {
      ltsv.setLength(ltsv.length() - 1);
    }
    return ltsv.toString();
  }
}
