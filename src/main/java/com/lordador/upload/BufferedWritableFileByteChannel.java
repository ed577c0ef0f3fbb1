/*
 * Collects bytes written through the WritableByteChannel interface in one 1,000,000-byte array and
 * passes them to the wrapped OutputStream only when an incoming chunk would not fit, or on close.
 * The ByteBuffer wraps that same array, so its position is the count of pending bytes.
 */
package com.lordador.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class BufferedWritableFileByteChannel implements WritableByteChannel, AutoCloseable {

    private boolean isOpen = true;

    private final byte[] rawBuffer = new byte[1000000];
    private final OutputStream outputStream;
    private final ByteBuffer byteBuffer;

    public BufferedWritableFileByteChannel(OutputStream outputStream) {
        this.outputStream = outputStream;
        this.byteBuffer = ByteBuffer.wrap(rawBuffer);
    }

    @Override
    public int write(ByteBuffer inputBuffer) throws IOException {
        int inputBytes = inputBuffer.remaining();

        // Flush filled buffer to file
        if (inputBytes > byteBuffer.remaining()) {
            dumpToFile();
            ((Buffer) byteBuffer).clear();

            // If input buffer is still too big, fail
            if (inputBytes > byteBuffer.remaining()) {
                // Only a single input larger than the whole array reaches this.
                throw new BufferOverflowException();
            }
        }

        byteBuffer.put(inputBuffer);

        return inputBytes;
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void close() throws IOException {
        if (!isOpen) {
            return;
        }
        // The wrapped stream itself is not closed here.
        dumpToFile();
        isOpen = false;
    }

    private void dumpToFile() {
        try {
            outputStream.write(rawBuffer, 0, byteBuffer.position());
        } catch (IOException e) {
            // Stream failures surface from write and close as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }
}
