/*
 * Holds a latitude and longitude pair as a protobuf lite message with two double fields, numbers 1
 * and 2. Values arrive in one of two ways: a Builder copies the shared immutable default instance
 * on its first write and then calls the private setters, or the parser fills a fresh instance
 * through the MERGE_FROM_STREAM case of dynamicMethod. The protobuf runtime calls dynamicMethod
 * for creation, merging, parsing and parser lookup. getSerializedSize() and writeTo() both leave
 * out a coordinate equal to 0.0, so a point at 0,0 serializes to zero bytes and parses back as the
 * default.
 */
package app.proto.geo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GeoPoint extends GeneratedMessageLite<GeoPoint, GeoPoint.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared default, made immutable in the static block. newBuilder() and parser() both start
     * from it, and the class initializer assigns it before any static method can run.
     */
    private static final GeoPoint DEFAULT_INSTANCE;
    /**
     * Created on first use in the GET_PARSER case. It is volatile so that the double-checked
     * locking there hands other threads a fully built parser.
     */
    private static volatile Parser<GeoPoint> PARSER = null;
    /**
     * Field 1. A value of 0.0 counts as unset, and writeTo() never writes it.
     */
    private double latitude;
    private double longitude;

    private GeoPoint() {
    }

    public static GeoPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each call returns a new Builder over the shared default. The first setter on that Builder
     * copies the default, so the shared instance itself is never changed.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<GeoPoint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new app.proto.geo.GeoPoint();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public final static class Builder extends GeneratedMessageLite.Builder<GeoPoint, GeoPoint.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GeoPoint.DEFAULT_INSTANCE);
        }

        public Builder setLatitude(double value) {
            // copyOnWrite() must come first. It swaps in a mutable copy while the builder still
            // shares an instance, so the write below never lands on the immutable default or on a
            // message that was already built.
            this.copyOnWrite();
            this.instance.setLatitude(value);
            return this;
        }

        public Builder setLongitude(double value) {
            this.copyOnWrite();
            this.instance.setLongitude(value);
            return this;
        }
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * These setters are private, so after construction only the Builder (through instance) and the
     * parse and merge code in this class change the fields.
     */
    private void setLatitude(double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return this.longitude;
    }

    private void setLongitude(double value) {
        this.longitude = value;
    }

    @Override
    public int getSerializedSize() {
        // A stored value of -1 means the size has not been computed yet. Otherwise the cached
        // number is returned, and it stays correct only while the fields are left unchanged.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            double value = this.latitude;
            if (value != 0.0D) {
                // Example: a non-zero latitude costs 1 tag byte plus 8 value bytes, which is 9. A
                // point with both coordinates set therefore measures 18 bytes.
                size = 0 + com.google.protobuf.CodedOutputStream.computeDoubleSize(1, value);
            }

            value = this.longitude;
            if (value != 0.0D) {
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, value);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        double value = this.latitude;
        // Must skip exactly the values getSerializedSize() skips, or the precomputed size will not
        // match the bytes written.
        if (value != 0.0D) {
            output.writeDouble(1, value);
        }

        // Fields go out in number order, latitude then longitude. Each is written as its tag
        // followed by eight little-endian bytes.
        value = this.longitude;
        if (value != 0.0D) {
            output.writeDouble(2, value);
        }

    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        // Only the cases listed below are handled. Any other MethodToInvoke throws
        // UnsupportedOperationException.
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new app.proto.geo.GeoPoint();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Both fields are primitives, so there is no nested list or message to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges or compares the two messages field by field. Each visitDouble call is
                // told whether this and other hold a non-zero value, and the visitor picks the
                // result. With MergeFromVisitor, a non-zero value in other replaces this one: for
                // example, (10.0, 0.0) merged with (0.0, 5.0) becomes (10.0, 5.0).
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                GeoPoint other = (GeoPoint) secondArg;
                double current = this.latitude;
                boolean hasCurrent = current != 0.0D;
                current = this.latitude;
                boolean hasOther;
                if (other.latitude != 0.0D) {
                    hasOther = true;
                } else {
                    hasOther = false;
                }

                this.latitude = visitor.visitDouble(hasCurrent, current, hasOther, other.latitude);
                current = this.longitude;
                hasCurrent = current != 0.0D;
                current = this.longitude;
                if (other.longitude != 0.0D) {
                    hasOther = true;
                } else {
                    hasOther = false;
                }

                this.longitude = visitor.visitDouble(hasCurrent, current, hasOther, other.longitude);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }

                return this;
            case MERGE_FROM_STREAM:
                boolean done = false;
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                // The loop reads tags until the end of input (tag 0) or until skipField returns
                // false. If a field number repeats, the later value overwrites the earlier one, so
                // the last latitude seen wins.
                while (!done) {
                    try {
                        // Tag = field number × 8 + wire type 1 (fixed 64-bit): 9 is latitude
                        // (1×8+1) and 17 is longitude (2×8+1). A coordinate arriving with another
                        // wire type goes to skipField(tag) and is not read. A tag of 0 ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 9) {
                            this.latitude = input.readDouble();
                        } else if (tag == 17) {
                            this.longitude = input.readDouble();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception. It is wrapped in
                        // RuntimeException because dynamicMethod declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O errors are turned into InvalidProtocolBufferException with the
                        // same message text, so callers see a single exception type.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Falls through: after parsing, the default instance is returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked check skips the lock once the parser exists. The second check
                // inside the lock stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (app.proto.geo.GeoPoint.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
