/*
 * Reads, writes and deletes files on disk. The read and write methods are static synchronized, so
 * calls to them wait on the one class lock. readBytes passes an IOException on through sneakyThrow
 * without declaring it, while readText and writeBytes declare it. A missing file reads as an empty
 * array or an empty string rather than failing. deleteFile picks single-file removal or a
 * recursive directory removal.
 */
package com.evrotia.go.sdk.offeres.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 文件工具类.<br/>
 * File util.<br>
 * 
 */
public final class FileUtils {
    /**
     * read file.<br>
     * 读取文件.<br>
     * 
     * @param file
     *            文件.<br/>
     *            file.<br>
     * @return byte array data of file.<br/>
     *         文件的字节数组形式.<br>
     */
    public static synchronized byte[] readBytes(File file) {
        try {
            if (file.exists()) {
                ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(1024);
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                byte[] buf = new byte[1024];
                try {
                    // Reads 1024-byte chunks until read returns -1 at end of stream; each chunk is
                    // appended to the growing buffer.
                    int bytesRead = bis.read(buf);
                    while (bytesRead > 0) {
                        arrayBuffer.append(buf, 0, bytesRead);
                        bytesRead = bis.read(buf);
                    }
                } finally {
                    bis.close();
                }
                return arrayBuffer.toByteArray();
            } else {
                return new byte[0];
            }
        } catch (IOException e) {
            // sneakyThrow never returns; the throw only tells the compiler the method ends here,
            // and the caller gets the original IOException unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * read file.<br>
     * 读取文件.<br>
     * 
     * @param file
     *              文件.<br/>
     *              file.<br>
     * @return text of file.<br/>
     *         文件的文本字符串形式.<br>
     * @throws IOException
     *                     IO exception.<br/>
     *                     IO异常.<br>
     */
    public static synchronized String readText(File file) throws IOException {
        if (file.exists()) {
            // No charset is given, so bytes are decoded with the platform default charset.
            BufferedReader bufferreader = new BufferedReader(new InputStreamReader(new FileInputStream(file)),
                    1024);
            StringBuffer buffer = new StringBuffer();
            String line = "";
            try {
                // readLine drops line terminators and lines are joined with no separator, so a
                // file holding "a\nb" returns "ab".
                while ((line = bufferreader.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                bufferreader.close();
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * create/write file.<br>
     * 创建/写文件.<br>
     * 
     * @param file
     *             文件.<br/>
     *             file.<br>
     * @param data
     *             字节数组形式数据.<br/>
     *             byte array data.<br>
     */
    public static synchronized void writeBytes(File file, byte[] data) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fos = null;
        try {
            // Append mode false truncates any existing content, so the file holds exactly data
            // afterwards.
            fos = new FileOutputStream(file, false);
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            // Rethrown unchanged; the finally block still closes the stream first.
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * delete file.<br>
     * 删除文件.<br/>
     * 
     * @param filePath
     *                 文件路径字符串.<br/>
     *                 file's path String.<br>
     * @return delete file successful or false.<br/>
     *         删除文件成功还是失败.<br>
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // A path that does not exist returns false rather than counting as already deleted.
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * delete single file.<br>
     * 删除单个文件.<br/>
     * 
     * @param fileName
     *                 文件名.<br/>
     *                 file's name.<br>
     * @return delete file successful or false.<br/>
     *         删除文件成功还是失败.<br>
     */
    private static boolean deleteSingleFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * delete directory.<br>
     * 删除文件夹.<br/>
     * 
     * @param filePath
     *                 文件路径.<br/>
     *                 file's path。<br>
     * @return delete directory successful or false.<br/>
     *         删除文件夹成功还是失败.<br>
     */
    private static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be listed, and that counts as failure.
        if (files == null) {
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 删除子文件
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在不声明受检异常的情况下重新抛出异常.<br/>
     * Rethrows a checked exception without declaring it.<br>
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and erasure means the cast is not
        // checked at run time, so a checked exception escapes undeclared.
        throw (T) thrown;
    }
}
