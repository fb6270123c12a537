/*
 * Supplies the player with data sources that read a local encrypted file and decrypt it while
 * streaming. Every source made here shares the one Cipher, key and IV passed in, and each open()
 * re-initialises that Cipher for its own start position. open() seeks to the 16-byte block that
 * holds the start and discards the bytes before it. read() then hands out plaintext until the
 * requested length runs out.
 */
package com.midefen.crackgpsc.DownloadVideos;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the player's data sources for a video stored by DownloadAndEncryptFileTask: each reads the
 * stored file and decrypts it (AES/CTR) with the given cipher, key and IV.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    private Cipher mCipher;
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DefaultBandwidthMeter bandwidthMeter) {
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
    }

    @Override
    public DataSource createDataSource() {
        return new EncryptedFileDataSource();
    }

    private class EncryptedFileDataSource implements DataSource {
        private Uri mUri;
        private InputStream mStream;
        private long mBytesRemaining;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            mUri = dataSpec.uri;
            File file = new File(mUri.getPath());
            // In CTR mode the block holding the first byte is decrypted with the IV counted up by
            // that block's number, so reading may start anywhere in the file.
            long block = dataSpec.position / 16;
            byte[] iv = mIvParameterSpec.getIV().clone();
            long carry = block;
            // Adds the block number to the IV as a big-endian counter, carrying from the last
            // byte: position 40 gives block 2, so a last byte of 0xFF becomes 0x01 and 1 carries
            // into the byte before it.
            for (int i = iv.length - 1; i >= 0 && carry > 0; i--) {
                carry += iv[i] & 0xFF;
                iv[i] = (byte) carry;
                carry >>>= 8;
            }
            try {
                mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, new IvParameterSpec(iv));
            } catch (GeneralSecurityException e) {
                // Key or IV errors surface as IOException, the checked type open() declares.
                throw new IOException(e);
            }
            FileInputStream in = new FileInputStream(file);
            // Moves to the start of the containing block; for position 40, that is 32 bytes.
            in.skip(block * 16);
            mStream = new CipherInputStream(in, mCipher);
            // Decrypts and drops the bytes between the block start and the requested position: 40
            // % 16 = 8 bytes.
            for (long skip = dataSpec.position % 16; skip > 0; skip--) {
                mStream.read();
            }
            // A length of -1 means read to end of file, so the count runs from the requested
            // position to the file's end.
            mBytesRemaining = dataSpec.length != -1 ? dataSpec.length : file.length() - dataSpec.position;
            return mBytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            // Returns -1 once the requested range is used up.
            if (mBytesRemaining == 0) {
                return -1;
            }
            // Caps each read at the bytes remaining, so nothing past the range is returned; the
            // int cast holds because the minimum never exceeds readLength.
            int bytesRead = mStream.read(buffer, offset, (int) Math.min(readLength, mBytesRemaining));
            if (bytesRead > 0) {
                mBytesRemaining -= bytesRead;
            }
            return bytesRead;
        }

        @Override
        public Uri getUri() {
            return mUri;
        }

        @Override
        public void close() throws IOException {
            // Set to null after closing, so a second close() does nothing.
            if (mStream != null) {
                mStream.close();
                mStream = null;
            }
        }
    }
}
