package image.decode;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import decoding.DelayedRunnable;

import loading.TransformContext;
import loading.ResourceDecoder;

import engine.Resource;

import pools.HeaderParserPool;

import streams.StreamUtils;

/**
 * kind 0 decodes ByteBuffer input; any other kind decodes InputStream input. Callers must pass the
 * matching type, or the casts below throw ClassCastException.
 */
public final class DecoderAdapter implements ResourceDecoder {
    public final int kind;
    public final DelayedRunnable delegate;

    public DecoderAdapter(DelayedRunnable delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Resource decode(Object obj, int width, int height, TransformContext options) throws IOException {
        ImageDecoder.Source createSource;
        switch (this.kind) {
            case 0:
                createSource = ImageDecoder.createSource((ByteBuffer) obj);
                break;
            default:
                // The whole stream is read into a ByteBuffer so ImageDecoder always receives a
                // buffer source.
                createSource = ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) obj));
                break;
        }
        return DelayedRunnable.decodeSource(createSource, width, height, options);
    }

    /**
     * Accepts only animated images: animated WebP on every SDK, animated AVIF only from SDK 31.
     * Still images and all other types return false.
     */
    @Override
    public final boolean handles(Object obj, TransformContext options) throws IOException {
        boolean animated = true;
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // Buffer input is typed from the header parsers alone; stream input below also
                // needs the parser pool.
                ImageHeaderParser.ImageType bufferType = ImageHeaderParserUtils.getType((List) this.delegate.headerParsers, byteBuffer);
                if (bufferType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || bufferType != ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                        animated = false;
                    }
                    return animated;
                }
                return animated;
            default:
                InputStream inputStream = (InputStream) obj;
                ImageHeaderParser.ImageType streamType = ImageHeaderParserUtils.getType((List) this.delegate.headerParsers, inputStream, (HeaderParserPool) this.delegate.parserPool);
                if (streamType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || streamType != ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                        animated = false;
                    }
                    return animated;
                }
                return animated;
        }
    }
}
