package com.evrotia.go.sdk.offeres.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <p>
 * Gzip压缩解压.<br/>
 * Gzip compression and decompression.<br>
 * </p>
 * 
 */
public final class GzipUtils {

    /**
     * <br/>
     * ByteArraryOutputStream copy stream.<br>
     * 
     * @param is
     *            输入流.<br/>
     *            input stream.<br>
     * @param os
     *            ByteArraryOutputStream输出流.<br/>
     *            ByteArraryOutputStream output stream.<br>
     * 
     * @return ByteArraryOutputStream的流长度.<br/>
     *         the stream length of ByteArraryOutputStream.<br>
     * @throws IOException
     *             异常.<br/>
     *             IO exception.<br>
     */
    private static long copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[4096];
        long size = 0;
        int len;
        while (true) {
            len = is.read(buf);
            if (-1 == len) {
                break;
            }
            os.write(buf, 0, len);
            size += len;
        }
        return size;
    }

    /**
     * <br/>
     * 用GZIPOutputStream压缩.<br>
     * Use GZIPOutputStream compression.<br>
     * 
     * @param data
     *            数据.<br/>
     *            data.<br>
     * @return 进行过GZIPOutputStream压缩后的字节数组.<br/>
     *         Byte array after GZIPOutputStream compression.<br>
     * @throws IOException
     *             异常.<br/>
     *             IO exception.<br>
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(1000);
        GZIPOutputStream gzos = null;
        try {
            gzos = new GZIPOutputStream(byteOutput);
            gzos.write(data);
            // Closing the stream writes the gzip trailer, so the bytes are read only after the
            // finally block has closed it.
            gzos.flush();
        } finally {
            try {
                if (gzos != null) {
                    gzos.close();
                }
            } catch (Exception e) {
                OfferLog.logException(e);
            }
        }
        // If close failed, the output may lack the trailer and not decompress.
        return byteOutput.toByteArray();
    }

    /**
     * <br/>
     * 用GZIPInputStream解压.<br>
     * GZIPInputStream decompression.<br>
     * 
     * @param data
     *            数据.<br/>
     *            data.<br>
     * @return 进行过GZIPInputStream解压后的字节数组.<br/>
     *         Byte array after GZIPInputStream decompression.<br>
     * @throws IOException
     *             异常.<br/>
     *             IO exception.<br>
     */
    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream gzis = null;
        try {
            ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
            // Throws an IOException when the data does not start with a gzip header.
            gzis = new GZIPInputStream(byteInput);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(gzis, out);
            return out.toByteArray();
        } finally {
            if (gzis != null) {
                gzis.close();
            }
        }
    }
}
