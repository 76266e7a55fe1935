/*
 * Holds one record's optional fields as a mutable message and converts it to and from the
 * protocol-buffer wire format. getSerializedSize adds up the encoded length of every set field,
 * and writeTo emits those same fields in the same ascending field-number order. mergeFrom reads
 * tags from a CodedInput and folds each value into the current object: scalars overwrite and
 * arrays append, so a record can be filled from several inputs in turn. Boxed fields use null for
 * absent, and null array elements are skipped on output. equals and hashCode walk every field,
 * private ones included, then the inherited extension map, treating a missing map and an empty one
 * alike.
 */
package app.proto.event;

import java.io.IOException;

/**
 * Extends ExtendableMessage parameterized on itself. The inherited extensions map and the
 * superclass's size, write and unknown-tag handling are folded into the methods below, so these
 * methods always call into the superclass as well as handling their own fields.
 */
public final class EventRecord extends ExtendableMessage<EventRecord> {

    /**
     * Shared zero-length array handed out by emptyArray and created on first request. It is
     * volatile so that a reference assigned under the lock is visible to threads that read it
     * without taking the lock.
     */
    private static volatile EventRecord[] instances;
    /**
     * Each boxed scalar stays null until it is set or parsed. Null means the field is absent: it
     * adds nothing to the size, is not written, and contributes 0 to the hash. A value parsed
     * later replaces any earlier one.
     */
    public Integer kind = null;
    /**
     * Repeated message fields start as a shared empty array rather than null. The methods still
     * guard against a null array, and they skip a null element inside an array when sizing and
     * writing.
     */
    public Sample[] refs = Sample.emptyArray();
    public Marker[] entries = Marker.emptyArray();
    /**
     * Timestamps and byte counts are int64 varints, so their encoded size grows with magnitude
     * rather than being fixed at eight bytes.
     */
    public Long startTime = null;
    public Long endTime = null;
    public Long createdAt = null;
    /**
     * Wire field 26. It is declared beside the other timestamps but sized and written between
     * checksum (25) and verified (28), which keeps the output in field-number order.
     */
    public Long expiresAt = null;
    public Long updatedAt = null;
    public String title = null;
    public String summary = null;
    public String author = null;
    public String source = null;
    public Integer priority = null;
    public String category = null;
    /**
     * Wire field 16, the first field here whose tag does not fit in one byte. Its length-delimited
     * tag is 16 * 8 + 2 = 130, a two-byte varint. No field 15 is handled by this class.
     */
    public String locale = null;
    public String region = null;
    public Long sizeBytes = null;
    public Long offsetBytes = null;
    public String mimeType = null;
    /**
     * Wire field 20. A boolean is encoded as a one-byte varint, so its encoded size does not
     * depend on its value.
     */
    public Boolean flagged = null;
    public String label = null;
    public Long durationMs = null;
    public Integer quality = null;
    public String encoding = null;
    public String checksum = null;
    public Boolean verified = null;
    /**
     * Wire field 29, repeated Segment messages, handled with the same append-on-parse pattern as
     * refs and entries.
     */
    public Segment[] segments = Segment.emptyArray();
    public String comment = null;
    public Integer level = null;
    /**
     * rank, weight, token and deadline are private, so only this class reads or sets them. They
     * are still parsed, written, compared and hashed like the public fields.
     */
    private Integer rank = null;
    private Integer weight = null;
    public String owner = null;
    public Long lastAccess = null;
    public Long firstAccess = null;
    public String path = null;
    private String token = null;
    public Integer score = null;
    public String tagline = null;
    /**
     * Wire field 44 holds a message of a different style. It is parsed with a parser object, sized
     * through MessageSizer and merged through a builder, unlike the array-held Sample, Marker and
     * Segment messages, which are filled in place.
     */
    public Payload payload = null;
    /**
     * Wire field 45, repeated int32. Output always uses one tag per element. mergeFrom accepts
     * both that form (tag 360) and the packed form (tag 362), and in both cases it appends to
     * whatever codes already holds.
     */
    public int[] codes = WireUtil.EMPTY_INT_ARRAY;
    private Long deadline = null;

    /**
     * Double-checked locking. The unlocked check skips the shared lock once the array exists, and
     * the second check under the lock stops two racing threads from each assigning a new array. A
     * zero-length array has no elements that could change, so one instance is returned to every
     * caller.
     */
    public static EventRecord[] emptyArray() {
        if (instances == null) {
            synchronized (ArrayUtil.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new EventRecord[0];
                }
            }
        }
        return instances;
    }

    /**
     * Starts with no extensions and a cachedSize of -1. No encoded length can be negative, so this
     * starting value cannot be mistaken for a computed size.
     */
    public EventRecord() {
        this.extensions = null;
        this.cachedSize = -1;
    }

    @Override
    protected final int getSerializedSize() {
        // Starts from the superclass's contribution and then adds each set field. The per-field
        // checks mirror writeTo one for one, so adding, removing or renumbering a field in one
        // method requires the same change in the other, or the counted size and the written bytes
        // will differ.
        int size = super.getSerializedSize();
        if (this.kind != null) {
            // The computed size covers both tag and value. For example, kind = 5 takes a one-byte
            // tag (field 1) plus a one-byte varint, 2 bytes in all.
            size += CodedOutput.computeInt32Size(1, this.kind.intValue());
        }
        if (this.refs != null && this.refs.length > 0) {
            for (int i = 0; i < this.refs.length; i++) {
                Sample sample = this.refs[i];
                if (sample != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own size. A null element adds nothing, which matches writeTo
                    // skipping it.
                    size += CodedOutput.computeMessageSize(2, sample);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                Marker marker = this.entries[i];
                if (marker != null) {
                    size += CodedOutput.computeMessageSize(3, marker);
                }
            }
        }
        if (this.startTime != null) {
            // For example, startTime = 1000 needs a two-byte varint (1000 is at least 128 but
            // below 16384) plus a one-byte tag for field 4, 3 bytes in total.
            size += CodedOutput.computeInt64Size(4, this.startTime.longValue());
        }
        if (this.endTime != null) {
            size += CodedOutput.computeInt64Size(5, this.endTime.longValue());
        }
        if (this.createdAt != null) {
            size += CodedOutput.computeInt64Size(6, this.createdAt.longValue());
        }
        if (this.updatedAt != null) {
            // updatedAt is field 7 even though expiresAt is declared before it; sizes are added in
            // field-number order, not declaration order.
            size += CodedOutput.computeInt64Size(7, this.updatedAt.longValue());
        }
        if (this.title != null) {
            // A string costs its tag, a length prefix and its encoded bytes. For example, title
            // "abc" gives 1 + 1 + 3 = 5 bytes.
            size += CodedOutput.computeStringSize(8, this.title);
        }
        if (this.summary != null) {
            size += CodedOutput.computeStringSize(9, this.summary);
        }
        if (this.author != null) {
            size += CodedOutput.computeStringSize(10, this.author);
        }
        if (this.source != null) {
            size += CodedOutput.computeStringSize(11, this.source);
        }
        if (this.priority != null) {
            size += CodedOutput.computeInt32Size(12, this.priority.intValue());
        }
        if (this.category != null) {
            size += CodedOutput.computeStringSize(13, this.category);
        }
        if (this.locale != null) {
            size += CodedOutput.computeStringSize(14, this.locale);
        }
        if (this.region != null) {
            // From field 16 onward every tag takes two bytes, so each of these fields costs one
            // byte more than a field below 16 with the same value.
            size += CodedOutput.computeStringSize(16, this.region);
        }
        if (this.sizeBytes != null) {
            size += CodedOutput.computeInt64Size(17, this.sizeBytes.longValue());
        }
        if (this.offsetBytes != null) {
            size += CodedOutput.computeInt64Size(18, this.offsetBytes.longValue());
        }
        if (this.mimeType != null) {
            size += CodedOutput.computeStringSize(19, this.mimeType);
        }
        if (this.flagged != null) {
            this.flagged.booleanValue();
            // Only the tag size varies for a boolean, since its value is always one byte. Field
            // 20's tag is 160, a two-byte varint, so flagged adds 3 bytes whether it is true or
            // false.
            size += CodedOutput.computeTagSize(20) + 1;
        }
        if (this.label != null) {
            size += CodedOutput.computeStringSize(21, this.label);
        }
        if (this.durationMs != null) {
            size += CodedOutput.computeInt64Size(22, this.durationMs.longValue());
        }
        if (this.quality != null) {
            size += CodedOutput.computeInt32Size(23, this.quality.intValue());
        }
        if (this.encoding != null) {
            size += CodedOutput.computeStringSize(24, this.encoding);
        }
        if (this.checksum != null) {
            size += CodedOutput.computeStringSize(25, this.checksum);
        }
        if (this.expiresAt != null) {
            size += CodedOutput.computeInt64Size(26, this.expiresAt.longValue());
        }
        if (this.verified != null) {
            this.verified.booleanValue();
            // Same fixed cost as flagged: field 28's tag 224 needs two bytes, plus one value byte.
            size += CodedOutput.computeTagSize(28) + 1;
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                Segment segment = this.segments[i];
                if (segment != null) {
                    size += CodedOutput.computeMessageSize(29, segment);
                }
            }
        }
        if (this.comment != null) {
            size += CodedOutput.computeStringSize(30, this.comment);
        }
        if (this.level != null) {
            size += CodedOutput.computeInt32Size(31, this.level.intValue());
        }
        if (this.rank != null) {
            size += CodedOutput.computeInt32Size(32, this.rank.intValue());
        }
        if (this.weight != null) {
            size += CodedOutput.computeInt32Size(33, this.weight.intValue());
        }
        if (this.owner != null) {
            size += CodedOutput.computeStringSize(34, this.owner);
        }
        if (this.lastAccess != null) {
            size += CodedOutput.computeInt64Size(35, this.lastAccess.longValue());
        }
        if (this.firstAccess != null) {
            size += CodedOutput.computeInt64Size(36, this.firstAccess.longValue());
        }
        if (this.path != null) {
            size += CodedOutput.computeStringSize(37, this.path);
        }
        if (this.token != null) {
            size += CodedOutput.computeStringSize(38, this.token);
        }
        if (this.score != null) {
            size += CodedOutput.computeInt32Size(39, this.score.intValue());
        }
        if (this.tagline != null) {
            size += CodedOutput.computeStringSize(41, this.tagline);
        }
        if (this.payload != null) {
            // Sized through MessageSizer rather than CodedOutput, pairing with writeLiteMessage in
            // writeTo.
            size += MessageSizer.computeMessageSize(44, this.payload);
        }
        if (this.codes != null && this.codes.length > 0) {
            // Sums the varint lengths of the values first, then adds the tag bytes per element.
            // For example, codes {1, 300}: 1 takes one byte and 300 takes two, so dataSize is 3
            // and the field adds 3 + 2 * 2 = 7 bytes.
            int dataSize = 0;
            int[] codeArray;
            int i = 0;
            while (true) {
                codeArray = this.codes;
                if (i >= codeArray.length) {
                    break;
                }
                dataSize += CodedOutput.computeInt32SizeNoTag(codeArray[i]);
                i++;
            }
            // each unpacked element of field 45 carries a two-byte tag
            size = size + dataSize + (codeArray.length * 2);
        }
        if (this.deadline != null) {
            // deadline (field 46) is added as the method returns; when deadline is null, the size
            // built so far is returned unchanged.
            return size + CodedOutput.computeInt64Size(46, this.deadline.longValue());
        }
        return size;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInput input) throws IOException {
        // Reads one tag per pass and dispatches on it. Each tag is the field number times 8 plus
        // the wire type, so 8 is field 1 as a varint and 18 is field 2 as a length-delimited
        // value. The loop ends only through one of the return statements.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 ends parsing and returns this object as filled so far.
                case 0:
                    return this;
                case 8:
                    // The value is boxed and stored, so a later occurrence of tag 8 overwrites
                    // kind rather than accumulating.
                    this.kind = Integer.valueOf(input.readInt32());
                    break;
                case 18: {
                    // The loop below reads arrayLength consecutive field-2 elements starting at
                    // the current one. For example, if refs already holds 2 elements and
                    // arrayLength is 3, newArray has 5 slots: indices 2 and 3 are read in the loop
                    // and index 4 after it.
                    int arrayLength = WireUtil.getRepeatedFieldArrayLength(input, 18);
                    int i = this.refs == null ? 0 : this.refs.length;
                    // Existing elements are copied to the front and new ones appended, so parsing
                    // into an already-filled record extends refs instead of replacing it.
                    Sample[] newArray = new Sample[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.refs, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Sample();
                        input.readMessage(newArray[i]);
                        // Consumes the tag in front of the next element. The loop assumes that tag
                        // is another 18, because the next pass reads a Sample without checking it.
                        input.readTag();
                    }
                    // The last element is read outside the loop so that no tag is consumed after
                    // it; the readTag at the top of the outer loop then picks up whatever field
                    // follows.
                    newArray[i] = new Sample();
                    input.readMessage(newArray[i]);
                    this.refs = newArray;
                    break;
                }
                case 26: {
                    // Same count, copy and append pattern as refs, here for Marker elements under
                    // tag 26.
                    int arrayLength = WireUtil.getRepeatedFieldArrayLength(input, 26);
                    int i = this.entries == null ? 0 : this.entries.length;
                    Marker[] newArray = new Marker[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Marker();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Marker();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    break;
                }
                case 32:
                    this.startTime = Long.valueOf(input.readInt64());
                    break;
                case 40:
                    this.endTime = Long.valueOf(input.readInt64());
                    break;
                case 48:
                    this.createdAt = Long.valueOf(input.readInt64());
                    break;
                case 56:
                    this.updatedAt = Long.valueOf(input.readInt64());
                    break;
                case 66:
                    this.title = input.readString();
                    break;
                case 74:
                    this.summary = input.readString();
                    break;
                case 82:
                    this.author = input.readString();
                    break;
                case 90:
                    this.source = input.readString();
                    break;
                case 96:
                    this.priority = Integer.valueOf(input.readInt32());
                    break;
                case 106:
                    this.category = input.readString();
                    break;
                case 114:
                    this.locale = input.readString();
                    break;
                // Field 16 as a length-delimited value gives tag 16 * 8 + 2 = 130. There is no
                // case for field 15, so its tags fall through to default.
                case 130:
                    this.region = input.readString();
                    break;
                case 136:
                    this.sizeBytes = Long.valueOf(input.readInt64());
                    break;
                case 144:
                    this.offsetBytes = Long.valueOf(input.readInt64());
                    break;
                case 154:
                    this.mimeType = input.readString();
                    break;
                case 160:
                    // A later tag 160 replaces this value. Because flagged is a Boolean, null and
                    // false remain distinct states.
                    this.flagged = Boolean.valueOf(input.readBool());
                    break;
                case 170:
                    this.label = input.readString();
                    break;
                case 176:
                    this.durationMs = Long.valueOf(input.readInt64());
                    break;
                case 184:
                    this.quality = Integer.valueOf(input.readInt32());
                    break;
                case 194:
                    this.encoding = input.readString();
                    break;
                case 202:
                    this.checksum = input.readString();
                    break;
                case 208:
                    this.expiresAt = Long.valueOf(input.readInt64());
                    break;
                case 224:
                    this.verified = Boolean.valueOf(input.readBool());
                    break;
                case 234: {
                    // Same append pattern for Segment elements under tag 234, which is field 29 as
                    // a length-delimited value.
                    int arrayLength = WireUtil.getRepeatedFieldArrayLength(input, 234);
                    int i = this.segments == null ? 0 : this.segments.length;
                    Segment[] newArray = new Segment[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.segments, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Segment();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Segment();
                    input.readMessage(newArray[i]);
                    this.segments = newArray;
                    break;
                }
                case 242:
                    this.comment = input.readString();
                    break;
                case 248:
                    this.level = Integer.valueOf(input.readInt32());
                    break;
                case 256:
                    this.rank = Integer.valueOf(input.readInt32());
                    break;
                case 264:
                    this.weight = Integer.valueOf(input.readInt32());
                    break;
                case 274:
                    this.owner = input.readString();
                    break;
                case 280:
                    this.lastAccess = Long.valueOf(input.readInt64());
                    break;
                case 288:
                    this.firstAccess = Long.valueOf(input.readInt64());
                    break;
                case 298:
                    this.path = input.readString();
                    break;
                case 306:
                    this.token = input.readString();
                    break;
                case 312:
                    this.score = Integer.valueOf(input.readInt32());
                    break;
                case 330:
                    this.tagline = input.readString();
                    break;
                case 354: {
                    // The incoming payload is first parsed whole into a fresh instance, before any
                    // merge with an existing one.
                    Payload value = input.readLiteMessage(Payload.parser());
                    if (this.payload != null) {
                        // merge the newly read payload into the existing one
                        Payload.Builder builder = this.payload.toBuilder();
                        builder.mergeFrom(value);
                        value = builder.build();
                    }
                    // When no payload existed, the parsed one is stored as is. Otherwise the copy
                    // built from the old payload and the new one replaces the old reference
                    // instead of changing that instance.
                    this.payload = value;
                    break;
                }
                case 360: {
                    // Unpacked form of field 45 (tag 360 = 45 * 8 + 0): one varint per tag. It
                    // uses the same append pattern as the message arrays, with readInt32 for each
                    // element and readTag to skip the repeated tag between them.
                    int arrayLength = WireUtil.getRepeatedFieldArrayLength(input, 360);
                    int i = this.codes == null ? 0 : this.codes.length;
                    int[] newArray = new int[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.codes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    this.codes = newArray;
                    break;
                }
                case 362: {
                    // packed encoding of field 45
                    int limit = input.pushLimit(input.readInt32());
                    // A first pass counts the values; then the input rewinds to startPos and a
                    // second pass reads them into an array of exactly the right size. For example,
                    // a 3-byte block holding 1 and 300 yields arrayLength 2.
                    int startPos = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        // Values are read here only to count them. They are discarded and read
                        // again after the rewind.
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    // Packed values are appended after any codes already present, including codes
                    // read earlier in unpacked form.
                    int i = this.codes == null ? 0 : this.codes.length;
                    int[] newArray = new int[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.codes, 0, newArray, 0, i);
                    }
                    // There is no readTag between elements here, because packed values follow one
                    // another inside a single length-delimited block.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    this.codes = newArray;
                    // Restores the outer limit only after every packed value is read. Leaving the
                    // pushed limit in place would keep the rest of the input bounded by this
                    // block's end.
                    input.popLimit(limit);
                    break;
                }
                case 368:
                    this.deadline = Long.valueOf(input.readInt64());
                    break;
                default:
                    // Any tag not listed goes to the superclass. That includes absent field
                    // numbers such as 15, 27, 40, 42 and 43, and a known field arriving with
                    // another wire type, such as tag 10 for field 1. If the superclass declines
                    // the tag, parsing stops and returns this object.
                    if (super.mergeUnknown(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutput output) throws WriteException {
        // Writes the set fields in ascending field-number order, the same fields getSerializedSize
        // counts. Null scalars, null arrays and null array elements are skipped.
        if (this.kind != null) {
            output.writeInt32(1, this.kind.intValue());
        }
        if (this.refs != null && this.refs.length > 0) {
            for (int i = 0; i < this.refs.length; i++) {
                Sample sample = this.refs[i];
                if (sample != null) {
                    output.writeMessage(2, sample);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                Marker marker = this.entries[i];
                if (marker != null) {
                    output.writeMessage(3, marker);
                }
            }
        }
        if (this.startTime != null) {
            output.writeInt64(4, this.startTime.longValue());
        }
        if (this.endTime != null) {
            output.writeInt64(5, this.endTime.longValue());
        }
        if (this.createdAt != null) {
            output.writeInt64(6, this.createdAt.longValue());
        }
        if (this.updatedAt != null) {
            output.writeInt64(7, this.updatedAt.longValue());
        }
        if (this.title != null) {
            output.writeString(8, this.title);
        }
        if (this.summary != null) {
            output.writeString(9, this.summary);
        }
        if (this.author != null) {
            output.writeString(10, this.author);
        }
        if (this.source != null) {
            output.writeString(11, this.source);
        }
        if (this.priority != null) {
            output.writeInt32(12, this.priority.intValue());
        }
        if (this.category != null) {
            output.writeString(13, this.category);
        }
        if (this.locale != null) {
            output.writeString(14, this.locale);
        }
        if (this.region != null) {
            output.writeString(16, this.region);
        }
        if (this.sizeBytes != null) {
            output.writeInt64(17, this.sizeBytes.longValue());
        }
        if (this.offsetBytes != null) {
            output.writeInt64(18, this.offsetBytes.longValue());
        }
        if (this.mimeType != null) {
            output.writeString(19, this.mimeType);
        }
        if (this.flagged != null) {
            output.writeBool(20, this.flagged.booleanValue());
        }
        if (this.label != null) {
            output.writeString(21, this.label);
        }
        if (this.durationMs != null) {
            output.writeInt64(22, this.durationMs.longValue());
        }
        if (this.quality != null) {
            output.writeInt32(23, this.quality.intValue());
        }
        if (this.encoding != null) {
            output.writeString(24, this.encoding);
        }
        if (this.checksum != null) {
            output.writeString(25, this.checksum);
        }
        if (this.expiresAt != null) {
            output.writeInt64(26, this.expiresAt.longValue());
        }
        if (this.verified != null) {
            output.writeBool(28, this.verified.booleanValue());
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                Segment segment = this.segments[i];
                if (segment != null) {
                    output.writeMessage(29, segment);
                }
            }
        }
        if (this.comment != null) {
            output.writeString(30, this.comment);
        }
        if (this.level != null) {
            output.writeInt32(31, this.level.intValue());
        }
        if (this.rank != null) {
            output.writeInt32(32, this.rank.intValue());
        }
        if (this.weight != null) {
            output.writeInt32(33, this.weight.intValue());
        }
        if (this.owner != null) {
            output.writeString(34, this.owner);
        }
        if (this.lastAccess != null) {
            output.writeInt64(35, this.lastAccess.longValue());
        }
        if (this.firstAccess != null) {
            output.writeInt64(36, this.firstAccess.longValue());
        }
        if (this.path != null) {
            output.writeString(37, this.path);
        }
        if (this.token != null) {
            output.writeString(38, this.token);
        }
        if (this.score != null) {
            output.writeInt32(39, this.score.intValue());
        }
        if (this.tagline != null) {
            output.writeString(41, this.tagline);
        }
        if (this.payload != null) {
            output.writeLiteMessage(44, this.payload);
        }
        if (this.codes != null && this.codes.length > 0) {
            for (int i = 0; i < this.codes.length; i++) {
                int code = this.codes[i];
                // Each element gets its own tag (field 45, wire type 0), which is why
                // getSerializedSize adds two tag bytes per element. The packed form is never
                // written, although mergeFrom reads it.
                output.writeTag(45, 0);
                output.writeInt32NoTag(code);
            }
        }
        if (this.deadline != null) {
            output.writeInt64(46, this.deadline.longValue());
        }
        // The superclass is written after field 46, so anything it emits follows every declared
        // field.
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventRecord)) {
            return false;
        }
        EventRecord other = (EventRecord) o;
        if (this.kind == null) {
            if (other.kind != null) {
                return false;
            }
        } else {
            boolean equal = this.kind.equals(other.kind);
            if (!equal) {
                return equal;
            }
        }
        // How arrays compare, including null against empty and null elements, is decided by
        // ArrayUtil.equalArrays. ArrayUtil.hashArray in hashCode has to agree with it for equal
        // records to hash alike.
        boolean refsEqual = ArrayUtil.equalArrays(this.refs, other.refs);
        if (!refsEqual) {
            return refsEqual;
        }
        boolean entriesEqual = ArrayUtil.equalArrays(this.entries, other.entries);
        if (!entriesEqual) {
            return entriesEqual;
        }
        if (this.startTime == null) {
            if (other.startTime != null) {
                return false;
            }
        } else {
            boolean equal = this.startTime.equals(other.startTime);
            if (!equal) {
                return equal;
            }
        }
        if (this.endTime == null) {
            if (other.endTime != null) {
                return false;
            }
        } else {
            boolean equal = this.endTime.equals(other.endTime);
            if (!equal) {
                return equal;
            }
        }
        if (this.createdAt == null) {
            if (other.createdAt != null) {
                return false;
            }
        } else {
            boolean equal = this.createdAt.equals(other.createdAt);
            if (!equal) {
                return equal;
            }
        }
        // expiresAt is checked in declaration order, right after createdAt, rather than in wire
        // order; hashCode folds fields in the same order.
        if (this.expiresAt == null) {
            if (other.expiresAt != null) {
                return false;
            }
        } else {
            boolean equal = this.expiresAt.equals(other.expiresAt);
            if (!equal) {
                return equal;
            }
        }
        if (this.updatedAt == null) {
            if (other.updatedAt != null) {
                return false;
            }
        } else {
            boolean equal = this.updatedAt.equals(other.updatedAt);
            if (!equal) {
                return equal;
            }
        }
        if (this.title == null) {
            if (other.title != null) {
                return false;
            }
        } else {
            boolean equal = this.title.equals(other.title);
            if (!equal) {
                return equal;
            }
        }
        if (this.summary == null) {
            if (other.summary != null) {
                return false;
            }
        } else {
            boolean equal = this.summary.equals(other.summary);
            if (!equal) {
                return equal;
            }
        }
        if (this.author == null) {
            if (other.author != null) {
                return false;
            }
        } else {
            boolean equal = this.author.equals(other.author);
            if (!equal) {
                return equal;
            }
        }
        if (this.source == null) {
            if (other.source != null) {
                return false;
            }
        } else {
            boolean equal = this.source.equals(other.source);
            if (!equal) {
                return equal;
            }
        }
        if (this.priority == null) {
            if (other.priority != null) {
                return false;
            }
        } else {
            boolean equal = this.priority.equals(other.priority);
            if (!equal) {
                return equal;
            }
        }
        if (this.category == null) {
            if (other.category != null) {
                return false;
            }
        } else {
            boolean equal = this.category.equals(other.category);
            if (!equal) {
                return equal;
            }
        }
        if (this.locale == null) {
            if (other.locale != null) {
                return false;
            }
        } else {
            boolean equal = this.locale.equals(other.locale);
            if (!equal) {
                return equal;
            }
        }
        if (this.region == null) {
            if (other.region != null) {
                return false;
            }
        } else {
            boolean equal = this.region.equals(other.region);
            if (!equal) {
                return equal;
            }
        }
        if (this.sizeBytes == null) {
            if (other.sizeBytes != null) {
                return false;
            }
        } else {
            boolean equal = this.sizeBytes.equals(other.sizeBytes);
            if (!equal) {
                return equal;
            }
        }
        if (this.offsetBytes == null) {
            if (other.offsetBytes != null) {
                return false;
            }
        } else {
            boolean equal = this.offsetBytes.equals(other.offsetBytes);
            if (!equal) {
                return equal;
            }
        }
        if (this.mimeType == null) {
            if (other.mimeType != null) {
                return false;
            }
        } else {
            boolean equal = this.mimeType.equals(other.mimeType);
            if (!equal) {
                return equal;
            }
        }
        if (this.flagged == null) {
            if (other.flagged != null) {
                return false;
            }
        } else {
            boolean equal = this.flagged.equals(other.flagged);
            if (!equal) {
                return equal;
            }
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else {
            boolean equal = this.label.equals(other.label);
            if (!equal) {
                return equal;
            }
        }
        if (this.durationMs == null) {
            if (other.durationMs != null) {
                return false;
            }
        } else {
            boolean equal = this.durationMs.equals(other.durationMs);
            if (!equal) {
                return equal;
            }
        }
        if (this.quality == null) {
            if (other.quality != null) {
                return false;
            }
        } else {
            boolean equal = this.quality.equals(other.quality);
            if (!equal) {
                return equal;
            }
        }
        if (this.encoding == null) {
            if (other.encoding != null) {
                return false;
            }
        } else {
            boolean equal = this.encoding.equals(other.encoding);
            if (!equal) {
                return equal;
            }
        }
        if (this.checksum == null) {
            if (other.checksum != null) {
                return false;
            }
        } else {
            boolean equal = this.checksum.equals(other.checksum);
            if (!equal) {
                return equal;
            }
        }
        if (this.verified == null) {
            if (other.verified != null) {
                return false;
            }
        } else {
            boolean equal = this.verified.equals(other.verified);
            if (!equal) {
                return equal;
            }
        }
        boolean segmentsEqual = ArrayUtil.equalArrays(this.segments, other.segments);
        if (!segmentsEqual) {
            return segmentsEqual;
        }
        if (this.comment == null) {
            if (other.comment != null) {
                return false;
            }
        } else {
            boolean equal = this.comment.equals(other.comment);
            if (!equal) {
                return equal;
            }
        }
        if (this.level == null) {
            if (other.level != null) {
                return false;
            }
        } else {
            boolean equal = this.level.equals(other.level);
            if (!equal) {
                return equal;
            }
        }
        if (this.rank == null) {
            if (other.rank != null) {
                return false;
            }
        } else {
            boolean equal = this.rank.equals(other.rank);
            if (!equal) {
                return equal;
            }
        }
        if (this.weight == null) {
            if (other.weight != null) {
                return false;
            }
        } else {
            boolean equal = this.weight.equals(other.weight);
            if (!equal) {
                return equal;
            }
        }
        if (this.owner == null) {
            if (other.owner != null) {
                return false;
            }
        } else {
            boolean equal = this.owner.equals(other.owner);
            if (!equal) {
                return equal;
            }
        }
        if (this.lastAccess == null) {
            if (other.lastAccess != null) {
                return false;
            }
        } else {
            boolean equal = this.lastAccess.equals(other.lastAccess);
            if (!equal) {
                return equal;
            }
        }
        if (this.firstAccess == null) {
            if (other.firstAccess != null) {
                return false;
            }
        } else {
            boolean equal = this.firstAccess.equals(other.firstAccess);
            if (!equal) {
                return equal;
            }
        }
        if (this.path == null) {
            if (other.path != null) {
                return false;
            }
        } else {
            boolean equal = this.path.equals(other.path);
            if (!equal) {
                return equal;
            }
        }
        if (this.token == null) {
            if (other.token != null) {
                return false;
            }
        } else {
            boolean equal = this.token.equals(other.token);
            if (!equal) {
                return equal;
            }
        }
        if (this.score == null) {
            if (other.score != null) {
                return false;
            }
        } else {
            boolean equal = this.score.equals(other.score);
            if (!equal) {
                return equal;
            }
        }
        if (this.tagline == null) {
            if (other.tagline != null) {
                return false;
            }
        } else {
            boolean equal = this.tagline.equals(other.tagline);
            if (!equal) {
                return equal;
            }
        }
        if (this.payload == null) {
            if (other.payload != null) {
                return false;
            }
        } else {
            // Payload is compared through its own equals, so what counts as an equal payload is
            // defined by that class.
            boolean equal = this.payload.equals(other.payload);
            if (!equal) {
                return equal;
            }
        }
        // codes uses the int-array helper, paired with hashIntArray in hashCode.
        boolean codesEqual = ArrayUtil.equalIntArrays(this.codes, other.codes);
        if (!codesEqual) {
            return codesEqual;
        }
        if (this.deadline == null) {
            if (other.deadline != null) {
                return false;
            }
        } else {
            boolean equal = this.deadline.equals(other.deadline);
            if (!equal) {
                return equal;
            }
        }
        // A null extension map and an empty one count as equal. When this map has entries, the
        // other's map must equal it, so a null or empty map on the other side fails.
        if (this.extensions == null || this.extensions.isEmpty()) {
            return other.extensions == null || other.extensions.isEmpty();
        }
        return this.extensions.equals(other.extensions);
    }

    @Override
    public final int hashCode() {
        // Seeds with the class name's hash plus 527, then folds in each field with a
        // multiply-by-31 step, in the same order that equals checks them. A null field contributes
        // 0, and array fields use the ArrayUtil helpers that pair with their equality checks.
        int result = EventRecord.class.getName().hashCode() + 527;
        result = (31 * result) + (this.kind == null ? 0 : this.kind.hashCode());
        result = (31 * result) + ArrayUtil.hashArray(this.refs);
        result = (31 * result) + ArrayUtil.hashArray(this.entries);
        result = (31 * result) + (this.startTime == null ? 0 : this.startTime.hashCode());
        result = (31 * result) + (this.endTime == null ? 0 : this.endTime.hashCode());
        result = (31 * result) + (this.createdAt == null ? 0 : this.createdAt.hashCode());
        result = (31 * result) + (this.expiresAt == null ? 0 : this.expiresAt.hashCode());
        result = (31 * result) + (this.updatedAt == null ? 0 : this.updatedAt.hashCode());
        result = (31 * result) + (this.title == null ? 0 : this.title.hashCode());
        result = (31 * result) + (this.summary == null ? 0 : this.summary.hashCode());
        result = (31 * result) + (this.author == null ? 0 : this.author.hashCode());
        result = (31 * result) + (this.source == null ? 0 : this.source.hashCode());
        result = (31 * result) + (this.priority == null ? 0 : this.priority.hashCode());
        result = (31 * result) + (this.category == null ? 0 : this.category.hashCode());
        result = (31 * result) + (this.locale == null ? 0 : this.locale.hashCode());
        result = (31 * result) + (this.region == null ? 0 : this.region.hashCode());
        result = (31 * result) + (this.sizeBytes == null ? 0 : this.sizeBytes.hashCode());
        result = (31 * result) + (this.offsetBytes == null ? 0 : this.offsetBytes.hashCode());
        result = (31 * result) + (this.mimeType == null ? 0 : this.mimeType.hashCode());
        result = (31 * result) + (this.flagged == null ? 0 : this.flagged.hashCode());
        result = (31 * result) + (this.label == null ? 0 : this.label.hashCode());
        result = (31 * result) + (this.durationMs == null ? 0 : this.durationMs.hashCode());
        result = (31 * result) + (this.quality == null ? 0 : this.quality.hashCode());
        result = (31 * result) + (this.encoding == null ? 0 : this.encoding.hashCode());
        result = (31 * result) + (this.checksum == null ? 0 : this.checksum.hashCode());
        result = (31 * result) + (this.verified == null ? 0 : this.verified.hashCode());
        result = (31 * result) + ArrayUtil.hashArray(this.segments);
        result = (31 * result) + (this.comment == null ? 0 : this.comment.hashCode());
        result = (31 * result) + (this.level == null ? 0 : this.level.hashCode());
        result = (31 * result) + (this.rank == null ? 0 : this.rank.hashCode());
        result = (31 * result) + (this.weight == null ? 0 : this.weight.hashCode());
        result = (31 * result) + (this.owner == null ? 0 : this.owner.hashCode());
        result = (31 * result) + (this.lastAccess == null ? 0 : this.lastAccess.hashCode());
        result = (31 * result) + (this.firstAccess == null ? 0 : this.firstAccess.hashCode());
        result = (31 * result) + (this.path == null ? 0 : this.path.hashCode());
        result = (31 * result) + (this.token == null ? 0 : this.token.hashCode());
        result = (31 * result) + (this.score == null ? 0 : this.score.hashCode());
        result = (31 * result) + (this.tagline == null ? 0 : this.tagline.hashCode());
        result = (31 * result) + (this.payload == null ? 0 : this.payload.hashCode());
        result = (31 * result) + ArrayUtil.hashIntArray(this.codes);
        result = (31 * result) + (this.deadline == null ? 0 : this.deadline.hashCode());
        // Both a null and an empty extension map add 0, so records that equals treats as equal
        // produce the same hash.
        int extensionsHash = 0;
        if (this.extensions != null && !this.extensions.isEmpty()) {
            extensionsHash = this.extensions.hashCode();
        }
        return (31 * result) + extensionsHash;
    }
}
