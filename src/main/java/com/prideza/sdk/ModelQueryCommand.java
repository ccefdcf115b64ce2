package com.prideza.sdk;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.Instruction;

import java.nio.charset.StandardCharsets;

/**
 * Asks the printer for its model name, in the given command language. The printer answers with
 * the name as text, ended by "\r\n" or NUL.
 * ESC: GS I 67 (1D 49 43); TSC: "~!T\r\n"; ZPL: "~HI"; CPCL: "! U1 getvar "device.product_name"".
 */
public class ModelQueryCommand extends Command {

    private final Instruction instruction;

    public ModelQueryCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getCommand() {
        switch (instruction) {
            case ESC:
                return new byte[]{0x1D, 0x49, 0x43};
            case ZPL:
                return "~HI".getBytes(StandardCharsets.US_ASCII);
            case CPCL:
                return "! U1 getvar \"device.product_name\"\r\n".getBytes(StandardCharsets.US_ASCII);
            default:
                return "~!T\r\n".getBytes(StandardCharsets.US_ASCII);
        }
    }
}
