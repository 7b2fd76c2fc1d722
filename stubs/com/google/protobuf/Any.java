// Stand-in for protobuf's well-known type google.protobuf.Any (lite), which protobuf-lite 3.0.1
// does not ship: type_url (field 1) and value (field 2), in the 3.0.x generated-code shape.
package com.google.protobuf;

import java.io.IOException;

/**
 * Unlike protobuf's Any, this stub has no getTypeUrl or getValue, no parseFrom or newBuilder, and
 * a Builder with no setters, so values filled in by parsing cannot be read back through it.
 */
public final class Any extends GeneratedMessageLite<Any, Any.Builder> implements MessageLiteOrBuilder {
    private static final Any DEFAULT_INSTANCE;
    private static volatile Parser<Any> PARSER = null;
    private String typeUrl = "";
    private ByteString value = ByteString.EMPTY;

    private Any() {
    }

    public static Parser<Any> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new Any();
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!typeUrl.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, typeUrl);
        }
        if (!value.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, value);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!typeUrl.isEmpty()) {
            output.writeString(1, typeUrl);
        }
        if (!value.isEmpty()) {
            output.writeBytes(2, value);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Any();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) firstArg;
                Any other = (Any) secondArg;
                typeUrl = visitor.visitString(!typeUrl.isEmpty(), typeUrl, !other.typeUrl.isEmpty(), other.typeUrl);
                value = visitor.visitByteString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) firstArg;
                try {
                    for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                        if (tag == 10) {
                            typeUrl = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            value = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // Falls through: after parsing, the default instance is returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Any.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The library's Builder has setTypeUrl, setValue and matching clear methods; this one only
     * wraps the default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Any, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
