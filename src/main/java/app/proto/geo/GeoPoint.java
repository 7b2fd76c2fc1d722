package app.proto.geo;

import d.d.g.l_2;
import d.d.g.p;
import d.d.g.w;
import d.d.g.z;

import java.io.IOException;

/**
 * Message with two doubles, latitude (field 1) and longitude (field 2). Values equal to 0.0 are
 * never written.
 */
public final class GeoPoint extends l_2<GeoPoint, GeoPoint.Builder> implements w {
    private static final GeoPoint DEFAULT_INSTANCE;
    private static volatile z<GeoPoint> PARSER = null;
    private double latitude;
    private double longitude;

    private GeoPoint() {
    }

    public static GeoPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builders only come from the default instance, because the Builder constructor is private.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static z<GeoPoint> parser() {
        return DEFAULT_INSTANCE.k();
    }

    static {
        DEFAULT_INSTANCE = new app.proto.geo.GeoPoint();
        DEFAULT_INSTANCE.y();
    }

    public final static class Builder extends l_2.b_2<GeoPoint, GeoPoint.Builder> implements w {
        private Builder() {
            super(GeoPoint.DEFAULT_INSTANCE);
        }

        public Builder setLatitude(double value) {
            this.y();
            ((GeoPoint)this.c).setLatitude(value);
            return this;
        }

        public Builder setLongitude(double value) {
            this.y();
            ((GeoPoint)this.c).setLongitude(value);
            return this;
        }
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Private, so only the nested Builder can change a coordinate.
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
    public int b() {
        int size = this.d_5;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // value != 0.0D is false for -0.0 as well, so a negative zero is not written and
            // parses back as +0.0. NaN compares unequal and is written.
            double value = this.latitude;
            if (value != 0.0D) {
                size = 0 + d.d.g.h_2.j(1, value);
            }

            value = this.longitude;
            if (value != 0.0D) {
                size += d.d.g.h_2.j(2, value);
            }

            this.d_5 = size;
            return size;
        }
    }

    @Override
    public void i(d.d.g.h_2 output) throws IOException {
        double value = this.latitude;
        // Must skip exactly the values b() skips, or the precomputed size will not match the bytes
        // written.
        if (value != 0.0D) {
            output.Y(1, value);
        }

        value = this.longitude;
        if (value != 0.0D) {
            output.Y(2, value);
        }

    }

    @Override
    protected final Object q(l_2.i_2 method, Object firstArg, Object secondArg) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new app.proto.geo.GeoPoint();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                l_2.j_2 visitor = (l_2.j_2) firstArg;
                GeoPoint other = (GeoPoint) secondArg;
                // Presence for each coordinate is "non-zero", the same rule used when writing, so
                // a coordinate of 0.0 counts as absent.
                double current = this.latitude;
                boolean hasCurrent = current != 0.0D;
                current = this.latitude;
                boolean hasOther;
                if (other.latitude != 0.0D) {
                    hasOther = true;
                } else {
                    hasOther = false;
                }

                this.latitude = visitor.o(hasCurrent, current, hasOther, other.latitude);
                current = this.longitude;
                hasCurrent = current != 0.0D;
                current = this.longitude;
                if (other.longitude != 0.0D) {
                    hasOther = true;
                } else {
                    hasOther = false;
                }

                this.longitude = visitor.o(hasCurrent, current, hasOther, other.longitude);
                if (visitor == l_2.h_2.a) {
                }

                return this;
            case MERGE_FROM_STREAM:
                boolean done = false;
                d.d.g.g_2 input = (d.d.g.g_2) firstArg;
                d.d.g.j_2 registry = (d.d.g.j_2) secondArg;
                while (!done) {
                    try {
                        // Tag = field number × 8 + wire type 1 (fixed 64-bit): 9 is latitude
                        // (1×8+1) and 17 is longitude (2×8+1). A coordinate arriving with another
                        // wire type goes to P(tag) and is not read. A tag of 0 ends the loop.
                        int tag = input.J();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 9) {
                            this.latitude = input.n();
                        } else if (tag == 17) {
                            this.longitude = input.n();
                        } else if (!input.P(tag)) {
                            done = true;
                        }
                    } catch (p e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        p wrapped = new p(e.getMessage());
                        wrapped.h(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Falls through: after parsing, the default instance is returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking. It relies on PARSER being volatile so that no half-built
                // parser is seen.
                if (PARSER == null) {
                    synchronized (app.proto.geo.GeoPoint.class) {
                        if (PARSER == null) {
                            PARSER = new l_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
