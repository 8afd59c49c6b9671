/*
 * Asset data access contract with nothing beyond the inherited generic operations.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Asset;

public interface AssetDAO extends GenericDAO<Asset> {
}
