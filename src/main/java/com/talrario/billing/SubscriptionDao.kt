/*
 * Room DAO for suspend reads, upserts and deletes of subscription rows keyed by sku_id.
 */
package com.talrario.billing

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubscriptionDao {

  /**
   * Returns null when no row has the given id.
   */
  @Query("SELECT * FROM ${Subscription.TABLE_NAME} WHERE ${Subscription.COL_SKU_ID} == :skuId")
  suspend fun getById(skuId: String): Subscription?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun save(subscription: Subscription)

  @Delete
  suspend fun delete(subscription: Subscription)

  /**
   * Deletes by key without the full entity, and a missing id deletes nothing.
   */
  @Query("DELETE FROM ${Subscription.TABLE_NAME} WHERE ${Subscription.COL_SKU_ID} == :skuId")
  suspend fun deleteById(skuId: String)
}
