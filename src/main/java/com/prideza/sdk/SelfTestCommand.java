package com.prideza.sdk;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.Instruction;

import java.nio.charset.StandardCharsets;

/**
 * Prints the printer's own self-test page. ESC: GS ( A 2 0 0 2; TSC: SELFTEST; ZPL and CPCL:
 * ~WC (configuration label).
 */
public class SelfTestCommand extends Command {

    private final Instruction instruction;

    public SelfTestCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getCommand() {
        switch (instruction) {
            case ESC:
                return new byte[]{0x1D, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02};
            case TSC:
                return "SELFTEST\r\n".getBytes(StandardCharsets.US_ASCII);
            default:
                return "~WC".getBytes(StandardCharsets.US_ASCII);
        }
    }
}
