/*
 * Pairs a package's id and name with its price options, as a bean with no logic.
 */
package cn.tellanor.client.entity;

import java.util.List;

/**
 * A game package on sale: its name and price options.
 */
public class PackageItemEntity {

    private int pack_id;
    private String pack_name;
    /**
     * Holds the same ChargePointsEntity elements as a game's chargepoints, so code that lists a
     * game's prices can list these too. It is null until set.
     */
    private List<ChargePointsEntity> chargepoints;

    public int getPack_id() {
        return pack_id;
    }

    public void setPack_id(int pack_id) {
        this.pack_id = pack_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public List<ChargePointsEntity> getChargepoints() {
        return chargepoints;
    }

    public void setChargepoints(List<ChargePointsEntity> chargepoints) {
        this.chargepoints = chargepoints;
    }
}
