package app.contract.dao;

import com.zenberel.delivery.model.contract.model.entity.ContractBundle;
import com.zenberel.delivery.model.contract.model.entity.ContractEntity;
import com.zenberel.delivery.model.contract.model.entity.OrderEntity;
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * Stored contracts with their orders and route points, tables of DDatabase. ContractDao2 is the
 * Room implementation.
 */
public interface ContractDao {
  void insertContract(ContractEntity contract);

  void insertOrder(OrderEntity order);

  void insertRoutePoint(RoutePointEntity point);

  Single<List<ContractBundle>> observeContracts();

  void deleteAll();
}
