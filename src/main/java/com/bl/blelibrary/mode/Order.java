package com.bl.blelibrary.mode;

/**
 * Command codes of the lock protocol (byte 0 of a frame, see LockProtocol). The app sends a
 * command with the payload given first; the lock answers with the same code and the data after
 * "→", whose byte 0 is a status (LockProtocol.OK or an error). Codes marked "lock:" come only from
 * the lock. Times are Unix seconds, 4 bytes high first; st = status.
 */
public class Order {

    public enum TYPE {
        GET_TOKEN(0x01),            // – → st, token(4), firmware version
        GET_INFO(0x02),             // – → st, token(4), firmware version, battery %
        GET_POWER(0x03),            // – → st, battery %
        SET_TIME(0x04),             // time → st
        LOCK_STATUS(0x05),          // 01 01 → st, state (0 closed, 2 open)
        OPEN_LOCK(0x06),            // password(8), value(2, low first: relock seconds or compartment) → st, state
        LOCKED(0x07),               // lock: st, state, when the bolt closes by itself
        RESET_CLOSE_LOCK(0x08),     // – → st
        SET_NORMAL_MODE(0x09),      // mode → st, mode
        QUERY_NORMAL_MODE(0x0A),    // – → st, mode
        QUERY_LED_MODE(0x0B),       // – → st, on (1/0), seconds
        LED_OPEN_CLOSE(0x0C),       // on (1/0) → st
        LED_TIME(0x0D),             // seconds → st
        RESET_DEVICE(0x0E),         // – → st
        RESET_DEVICE_V2(0x0F),      // 00 → st
        READ_OPEN_LOG(0x10),        // – → st, count; then count OPEN_LOG_RECORDs
        OPEN_LOG_RECORD(0x11),      // lock: st, index (1..count), type, state (0 opened), time, id
        READ_OPEN_LOG_V2(0x12),     // – → st, count; then count OPEN_LOG_V2_RECORDs
        OPEN_LOG_V2_RECORD(0x13),   // lock: st, index (1..count), type, time, code (ASCII)
        WRITE_CARD_MODE(0x14),      // week mask, start, end (0 = no limit) → st; the card comes as CARD_RESULT
        CARD_RESULT(0x15),          // lock: st (OK or 0xE1..0xE9), fob, card id(4)
        WRITE_DOOR_INFO(0x16),      // – → st
        SET_USER_INFO(0x17),        // id(2), kind (2 password group, 3 fingerprint, 4 card)[, week mask, start, end] → st
        DELETE_DOOR_CARD(0x18),     // card id(4) → st
        CLEAR_DOOR_CARD(0x19),      // – → st
        SELECT_CARD_LIST(0x1A),     // – → st, count; then count CARD_RECORDs
        CARD_RECORD(0x1B),          // lock: st, index (1..count), fob, card id(4), week mask, start, end
        QUERY_FINGERPRINT(0x1C),    // – → st, count
        REGISTER_FINGERPRINT(0x1D), // 1 enrol, 7/8 open mode on/off → st, same byte; enrolment goes on with FINGERPRINT_PROGRESS
        FINGERPRINT_PROGRESS(0x1E), // lock: st (LockProtocol.ABORTED when stopped), percent, fingerprint id; 100 = enrolled
        CHECK_FINGERPRINT(0x1F),    // – → st
        RESET_FINGERPRINT(0x20),    // – → st
        SET_FINGERPRINT_MODE(0x21), // mode → st, mode
        DELETE_FINGERPRINT(0x22),   // id → st
        EXIT_FINGERPRINT(0x23),     // reason → st
        SET_KEY_PASSWORD(0x24),     // uses, start, end, password (ASCII) → st
        ADD_PASSWORD_GROUP(0x25),   // password (ASCII) → st, group id
        DELETE_PASSWORD_GROUP(0x26),// group id → st, group id
        CLEAN_PASSWORD_GROUP(0x27); // – → st

        public final int code;

        TYPE(int code) {
            this.code = code;
        }

        /**
         * The type with this code, or null.
         */
        public static TYPE of(int code) {
            for (TYPE type : values()) {
                if (type.code == code) return type;
            }
            return null;
        }
    }
}
