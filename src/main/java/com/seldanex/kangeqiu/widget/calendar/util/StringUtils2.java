/*
 * Left-pads strings to a target length, either with a single character or with a repeating
 * pattern; YearMonth uses leftPadWith to give months two digits. Both methods return null for a
 * null string, and return the string unchanged when it is already at least length long. leftPad
 * builds its padding with repeatChar, and the two public methods hand off to each other depending
 * on the pad size.
 */
package com.seldanex.kangeqiu.widget.calendar.util;

import android.text.TextUtils;

public class StringUtils2 {

    public static String leftPad(String str,int length,char padChar){
        if(str==null){
            return null;
        }
        int pads=length-str.length();
        if(pads<=0){
            return str;
        }
        // Above 8192 pads this goes to leftPadWith, whose single-character shortcut requires 8192
        // or fewer, so control never bounces back here.
        if(pads>8192){
            return leftPadWith(str,length,String.valueOf(padChar));
        }
        String padding=repeatChar(pads,padChar);
        return padding.concat(str);
    }

    public static String leftPadWith(String str,int length,String padStr){
        if(str==null){
            return null;
        }
        // A null or empty pattern falls back to a single space.
        if(TextUtils.isEmpty(padStr)){
            padStr=" ";
        }
        int padLen=padStr.length();
        int strLen=str.length();
        int pads=length-strLen;
        if(pads<=0){
            return str;
        }
        if(padLen==1&&pads<=8192){
            return leftPad(str,length,padStr.charAt(0));
        }
        if(pads==padLen){
            return padStr.concat(str);
        }else if(pads<padLen){
            return padStr.substring(0, pads).concat(str);
        }else{
            // Cycles through the pattern: padStr "ab", str "x" and length 6 give pads 5, padding
            // a,b,a,b,a and the result "ababax".
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }

    private static String repeatChar(int repeat,char c) throws IndexOutOfBoundsException{
        if (repeat < 0) {
            throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + repeat);
        }
        final char[] buf = new char[repeat];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = c;
        }
        return new String(buf);
    }

}
